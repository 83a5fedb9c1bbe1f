/*
 * Decodes the picked image, capped at 2048 px a side, on a background thread. It also reads the
 * image's byte size and MIME type from the ContentResolver. Then, on the UI thread, it stores
 * these on ImageRoundedCornersActivity and swaps in the new bitmap.
 */
package n7;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity;

import E8.DimenUtils;
import E8.ToastType;
import utils.BitmapDecoder;

/** 7: decodes ImageRoundedCornersActivity's picked image (at most 2048 px a side) off the main thread, then shows it. */
public final class DecodeTask implements Runnable {
    private final ImageRoundedCornersActivity activity;
    private final int n;
    private final Uri uri;

    public DecodeTask(ImageRoundedCornersActivity activity, int n, Uri uri) {
        this.activity = activity;
        this.n = n;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Only case 7 does work; any other n returns at once.
        if (n != 7) return;
        ImageRoundedCornersActivity a = activity;
        Bitmap bitmap = BitmapDecoder.decode(a, uri, 2048);
        long size = 0L;
        // The size query goes through the ContentResolver with OpenableColumns.SIZE. A missing
        // cursor, no row, a null value or an exception all leave the size at 0.
        try (android.database.Cursor c = a.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) size = c.getLong(0);
        } catch (Exception ignored) {
        }
        // getType can return null, and the null is stored as the format unchanged.
        String type = a.getContentResolver().getType(uri);
        // size is reassigned above, so it is not effectively final. The lambda therefore captures
        // this copy instead.
        long bytes = size;
        a.runOnUiThread(() -> {
            // On a failed decode the user sees an error toast, and the previous image and its
            // fields stay as they were.
            if (bitmap == null) {
                DimenUtils.showToast(a, "图片加载失败", ToastType.ERROR);
                return;
            }
            // The old bitmap is read before it is replaced. It is recycled last, after the fields
            // and the content have moved to the new image.
            Bitmap old = a.sourceBitmap;
            a.imageUri = uri;
            a.imageFormat = type;
            a.imageSize = bytes;
            a.renderContent();
            a.sourceBitmap = bitmap;
            if (old != null) old.recycle();
        });
    }
}
