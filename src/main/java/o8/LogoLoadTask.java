/*
 * Downloads a logo with the activity's shared OkHttp client on the calling thread and decodes it.
 * It stores the bitmap in LOGO_CACHE under its url. Then, through MAIN_HANDLER, it shows the logo
 * and hides the initial, but only if the frame's tag still equals that url.
 */
package o8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import api.ApiClient;

/** 23: a FuturesPriceQueryActivity logo: download, cache, and show it in place of the initial if the row still wants it. */
public final class LogoLoadTask implements Runnable {
    private final String url;
    private final FrameLayout frame;
    private final ImageView logo;
    private final TextView initial;

    public LogoLoadTask(String url, FrameLayout frame, ImageView logo, TextView initial, int n) {
        this.url = url;
        this.frame = frame;
        this.logo = logo;
        this.initial = initial;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // execute() blocks until the response arrives, so this must not run on the main thread.
        // Try-with-resources closes the response and its body.
        try (okhttp3.Response r = FuturesPriceQueryActivity.SHARED_CLIENT.ok.newCall(new okhttp3.Request.Builder().url(ApiClient.resolve(url)).build()).execute()) {
            // A non-success status, like any exception, leaves bitmap null.
            bitmap = r.isSuccessful() ? BitmapFactory.decodeStream(r.body().byteStream()) : null;
        } catch (Exception e) {
            bitmap = null;
        }
        // When nothing could be loaded, nothing is cached and the initial stays visible.
        if (bitmap == null) return;
        // The cache key is the url as given, not the resolved one.
        FuturesPriceQueryActivity.LOGO_CACHE.put(url, bitmap);
        Bitmap shown = bitmap;
        FuturesPriceQueryActivity.MAIN_HANDLER.post(() -> {
            // If the frame has since been tagged with another url, it now shows a different entry
            // and the logo is dropped. It stays cached either way.
            if (!url.equals(frame.getTag())) return;
            logo.setImageBitmap(shown);
            logo.setVisibility(View.VISIBLE);
            initial.setVisibility(View.GONE);
        });
    }
}
