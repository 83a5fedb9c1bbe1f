/*
 * Downloads an image on a worker thread and decodes it with ImageDecoder. On the UI thread it adds
 * the image as a full-size, centre-cropped ImageView to the given FrameLayout. An animated result
 * is started after it is attached, and a non-success response or any error while fetching or
 * decoding adds nothing.
 */
package views;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.nio.ByteBuffer;

import calls.HttpCall;
import k9.Response;
import r1.HttpRequestBuilder;

/** Background work by case: 11 loads a skill's animated GIF for WzrySkinDetailActivity and plays it in its frame. */
public final class ViewTask implements Runnable {
    /**
     * One static client is shared by every task.
     */
    private static final http.HttpClient CLIENT = new http.HttpClientBuilder().build();
    private final String url;
    private final Activity activity;
    private final View container;
    private final int n;

    public ViewTask(String url, Activity activity, View container, int n) {
        this.url = url;
        this.activity = activity;
        this.container = container;
        this.n = n;
    }

    @Override
    public void run() {
        Drawable drawable;
        // Try-with-resources closes the response after its body has been read fully into memory.
        try (Response response = HttpCall.execute(CLIENT, CLIENT, new HttpRequestBuilder().url(url).get().build(), false)) {
            if (!response.isSuccessful()) return;
            // Decoding from a byte buffer yields an AnimatedImageDrawable for animated sources and
            // a plain drawable otherwise.
            drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(response.body.bytes())));
        } catch (Exception e) {
            return;
        }
        activity.runOnUiThread(() -> {
            ImageView view = new ImageView(activity);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageDrawable(drawable);
            ((FrameLayout) container).addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (drawable instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) drawable).start();
        });
    }
}
