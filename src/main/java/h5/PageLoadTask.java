/*
 * Reads the bytes behind a content Uri off the main thread and decodes them into a sampled bitmap.
 * It then hands both to ImageFocusCutoutActivity on its UI thread, which stores them and rebuilds
 * its content.
 */
package h5;

import android.net.Uri;

import com.dorvitra.master.ui.tools.imagefocuscutout.ImageFocusCutoutActivity;

import java.io.InputStream;

import E8.DimenUtils;
import E8.ToastType;
import io.IoUtils;

/** Case 15: reads ImageFocusCutoutActivity's picked image into originalBytes/originalBitmap, then rebuilds. */
public final class PageLoadTask implements Runnable {
    private final Object target;
    private final Uri uri;

    public PageLoadTask(Object target, int n, Uri uri) {
        this.target = target;
        this.uri = uri;
    }

    @Override
    public void run() {
        ImageFocusCutoutActivity a = (ImageFocusCutoutActivity) target;
        byte[] bytes = null;
        // Any open or read failure is swallowed and leaves bytes null, which is then passed to the
        // decoder; a null bitmap is reported with a toast below.
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            bytes = IoUtils.readBytes(in);
        } catch (Exception ignored) {
        }
        byte[] loaded = bytes;
        android.graphics.Bitmap bitmap = ImageFocusCutoutActivity.decodeSampledBitmap(loaded);
        a.runOnUiThread(() -> {
            // A newer pick may have replaced the Uri while this ran, so a stale result is dropped
            // instead of overwriting the current image.
            if (!uri.equals(a.selectedImageUri)) return;
            if (bitmap == null) {
                DimenUtils.showToast(a, "图片加载失败", ToastType.ERROR);
                return;
            }
            a.originalBytes = loaded;
            a.originalBitmap = bitmap;
            a.rebuildContent();
        });
    }
}
