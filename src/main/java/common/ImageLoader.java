package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from an address into an ImageView off the main thread: file:// paths from disk,
 * other addresses over HTTP (a path goes to the app's server, see ApiClient.resolve). A view shows
 * only the last address asked for it; a failed load leaves the view as it is.
 */
public final class ImageLoader {
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    static final OkHttpClient client = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());
    static final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static void load(ImageView view, String url) {
        load(view, url, 0, 0);
    }

    /** radiusDp > 0 rounds the corners; the last argument is the Kotlin default-argument mask. */
    public static void load(ImageView view, String url, int radiusDp, int defaults) {
        if (radiusDp > 0) clip(view, radiusDp * view.getResources().getDisplayMetrics().density);
        synchronized (wanted) {
            wanted.put(view, url);
        }
        if (url == null || url.isEmpty()) return;
        executor.execute(() -> {
            Bitmap bitmap = fetch(url);
            main.post(() -> {
                synchronized (wanted) {
                    if (bitmap != null && url.equals(wanted.get(view))) view.setImageBitmap(bitmap);
                }
            });
        });
    }

    /** Clips the view to rounded corners; a negative radius clips it to a circle. */
    public static void clip(View view, float radiusPx) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                if (radiusPx < 0) outline.setOval(0, 0, v.getWidth(), v.getHeight());
                else outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
        view.setClipToOutline(true);
    }

    static Bitmap fetch(String url) {
        try {
            if (url.startsWith("file://")) return BitmapFactory.decodeFile(url.substring(7));
            try (Response response = client.newCall(new Request.Builder().url(ApiClient.resolve(url)).build()).execute()) {
                byte[] bytes = response.isSuccessful() ? response.body().bytes() : null;
                return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
