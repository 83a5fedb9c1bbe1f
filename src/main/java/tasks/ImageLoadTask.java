/*
 * Decodes a trash entry's thumbnail off the main thread with MonthData's power-of-two decoder. It
 * caches the bitmap under the entry's key and posts it to the view.
 */
package tasks;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

/** Runnable dispatcher: 12 decodes a TrashActivity thumbnail into its cache and view. */
public final class ImageLoadTask implements Runnable {
    private final ImageView view;
    private final Object target;
    private final Object item;
    private final int n;

    public ImageLoadTask(ImageView view, Object target, Object item, int n) {
        this.view = view;
        this.target = target;
        this.item = item;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 12: {
                TrashActivity a = (TrashActivity) target;
                String key = ((TrashEntry) item).cacheKey;
                // Asks for twice the view's layout width, so a 100 px view gets a bitmap whose
                // sides stay at least 200 px where the source allows.
                Bitmap bm = MonthData.decodeThumbnail(key, 2 * view.getLayoutParams().width);
                // If the file cannot be decoded, nothing is cached and the view keeps whatever it
                // showed.
                if (bm == null) return;
                a.bitmapCache.put(key, bm);
                // The cache is written on this thread; only the view update is posted to the main
                // handler.
                a.mainHandler.post(() -> view.setImageBitmap(bm));
                break;
            }
        }
    }
}
