/*
 * Decodes the picked image off the main thread, then stores it in the activity and refreshes the
 * content on the UI thread.
 */
package tasks;

import android.net.Uri;

import com.dorvitra.master.ui.tools.imageaitranslate.ImageAiTranslateActivity;

/** Case 8: reads ImageAiTranslateActivity's picked image (sampled), keeps it as cachedBitmap and shows it. */
public final class InstallTask implements Runnable {
    private final Object target;
    private final Uri uri;

    public InstallTask(Object target, int n, Uri uri) {
        this.target = target;
        this.uri = uri;
    }

    @Override
    public void run() {
        ImageAiTranslateActivity a = (ImageAiTranslateActivity) target;
        android.graphics.Bitmap bitmap = null;
        try (java.io.InputStream in = a.getContentResolver().openInputStream(uri)) {
            // The whole stream is read into memory before sampling. Any open, read or decode
            // exception is dropped and bitmap stays null.
            bitmap = ImageAiTranslateActivity.decodeSampledBitmap(in.readAllBytes());
        } catch (Exception ignored) {
        }
        android.graphics.Bitmap loaded = bitmap;
        a.runOnUiThread(() -> {
            // After a failure a null replaces any earlier cachedBitmap before the refresh.
            a.cachedBitmap = loaded;
            a.refreshContent();
        });
    }
}
