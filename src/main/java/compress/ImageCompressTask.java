/*
 * Re-encodes an image file in place. It first reads the dimensions, then decodes at a power-of-two
 * sample size, scales down to at most 1280 px on the longest side and writes the result back as
 * JPEG.
 */
package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Background work, 8: shrinks AddDishActivity's copied dish image in place (longest side 1280 px, JPEG 85). */
public final class ImageCompressTask implements Runnable {
    private final File file;
    private final int n;
    private final Object target;

    public ImageCompressTask(File file, int n, Object target) {
        this.file = file;
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize / 2 >= 1280) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        // Unreadable files, for which the bounds pass leaves no usable size, end here unchanged.
        if (bitmap == null) return;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, 2000 × 1500 is scaled to 1280 × 960.
        if (longest > 1280) bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * 1280f / longest)), Math.max(1, Math.round(bitmap.getHeight() * 1280f / longest)), true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException ignored) {
            // the uncompressed copy stays
        }
    }
}
