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

import kotlin.jvm.functions.Function1;
import api.ApiClient;
import imaging.ImageConfig;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image from an address into an ImageView off the main thread: file:// paths from disk,
 * other addresses over HTTP (a path goes to the app's server, see ApiClient.resolve), kept in the
 * memory cache {@link #config}. A view shows only the last address asked for it; a failed load
 * leaves the view as it is. The callback, if any, gets whether the image was shown.
 * core.ImageLoader2 and AvatarLoader are this loader under their names (static members inherited).
 * In the overloads, the last int is the Kotlin default-argument mask of the decompiled call.
 */
public class ImageLoader {
    public static final ImageConfig config = new ImageConfig((int) (Runtime.getRuntime().maxMemory() / 8), 0);
    public static final ImageConfig imageConfig = config;
    public static final ImageConfig defaultConfig = config;
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);
    static final OkHttpClient client = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());
    static final Map<ImageView, String> wanted = new WeakHashMap<>();

    public static void load(ImageView view, String url) {
        load(view, url, null, 0, null);
    }

    /** radiusDp > 0 rounds the corners. */
    public static void load(ImageView view, String url, int radiusDp, int defaults) {
        load(view, url, null, radiusDp, null);
    }

    public static void load(ImageView view, String url, Map headers, Function1 callback) {
        load(view, url, headers, 0, callback);
    }

    public static void load(ImageView view, String url, Map headers, Function1 callback, int defaults) {
        load(view, url, headers, 0, callback);
    }

    /** Shows placeholderRes until the image is loaded. */
    public static void load(ImageView view, String url, int placeholderRes) {
        if (placeholderRes != 0) view.setImageResource(placeholderRes);
        load(view, url);
    }

    /** circle clips the view to a circle. */
    public static void load(int defaults, ImageView view, String url, boolean circle) {
        if (circle) clip(view, -1);
        load(view, url);
    }

    public static void loadRounded(ImageView view, String url, int radiusDp, int defaults) {
        load(view, url, null, radiusDp, null);
    }

    public static void loadInto(ImageView view, String url, int radiusDp, int defaults) {
        load(view, url, null, radiusDp, null);
    }

    public static void e(ImageView view, String url, int radiusDp, int defaults) {
        load(view, url, null, radiusDp, null);
    }

    public static void load(ImageView view, String url, Map headers, int radiusDp, Function1 callback) {
        if (radiusDp > 0) clip(view, radiusDp * view.getResources().getDisplayMetrics().density);
        synchronized (wanted) {
            wanted.put(view, url);
        }
        if (url == null || url.isEmpty()) return;
        Bitmap cached = (Bitmap) config.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            if (callback != null) callback.invoke(true);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = fetch(url, headers);
            if (bitmap != null) config.put(url, bitmap);
            main.post(() -> {
                boolean show;
                synchronized (wanted) {
                    show = bitmap != null && url.equals(wanted.get(view));
                }
                if (show) view.setImageBitmap(bitmap);
                if (callback != null) callback.invoke(show);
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

    static Bitmap fetch(String url, Map headers) {
        try {
            if (url.startsWith("file://")) return BitmapFactory.decodeFile(url.substring(7));
            Request.Builder request = new Request.Builder().url(ApiClient.resolve(url));
            if (headers != null) {
                for (Object key : headers.keySet()) request.header(key.toString(), String.valueOf(headers.get(key)));
            }
            try (Response response = client.newCall(request.build()).execute()) {
                byte[] bytes = response.isSuccessful() ? response.body().bytes() : null;
                return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
