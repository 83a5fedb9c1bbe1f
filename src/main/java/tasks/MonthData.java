/*
 * Holds the thumbnail decoder that this class and ImageLoadTask both call. As a Runnable it
 * decodes one search result's image, caches it by path in the activity and posts it to the view.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorvitra.master.ui.files.FilesSearchActivity;

import model.FileItem;

/** Runnable dispatcher: 10 decodes a FilesSearchActivity thumbnail into its cache and view. */
public final class MonthData implements Runnable {
    private final ImageView view;
    private final Object target;
    private final Object item;
    private final int n;

    public MonthData(ImageView view, Object target, Object item, int n) {
        this.view = view;
        this.target = target;
        this.item = item;
        this.n = n;
    }

    /** The image at path scaled down by a power of two to about size px, or null. */
    public static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // First pass with inJustDecodeBounds reads only the image size into outWidth and
        // outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= size && o.outHeight / (o.inSampleSize * 2) >= size) o.inSampleSize *= 2;
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    @Override
    public void run() {
        switch (n) {
            case 10: {
                FilesSearchActivity a = (FilesSearchActivity) target;
                String path = ((FileItem) item).path;
                // Uses the same twice-the-view-width target as the trash thumbnails.
                Bitmap bm = decodeThumbnail(path, 2 * view.getLayoutParams().width);
                if (bm == null) return;
                a.thumbnailCache.put(path, bm);
                a.mainHandler.post(() -> view.setImageBitmap(bm));
                break;
            }
        }
    }
}
