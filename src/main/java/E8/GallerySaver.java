/*
 * Inserts a Pictures entry named name_<millis>.png, streams the bitmap into it at PNG quality 100,
 * and removes the entry again whenever writing fails, so a failed save leaves no empty image
 * behind.
 */
package E8;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/** Writes a bitmap as a PNG into Pictures/ through MediaStore; false when it could not. */
public final class GallerySaver {
    private GallerySaver() {
    }

    public static boolean savePng(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        // The millisecond suffix keeps repeated saves of the same name distinct.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + "_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            boolean ok;
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // compress can return false without throwing; the half-made entry is removed in that
            // case too.
            if (!ok) deleteQuietly(context, uri);
            return ok;
        } catch (Exception e) {
            if (uri != null) deleteQuietly(context, uri);
            return false;
        }
    }

    /**
     * Errors while removing are swallowed so the caller still just gets false.
     */
    private static void deleteQuietly(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception ignored) {
        }
    }
}
