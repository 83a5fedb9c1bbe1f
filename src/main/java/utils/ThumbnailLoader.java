package utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads a thumbnail of a content Uri off the main thread into an ImageView. */
public final class ThumbnailLoader {
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static void load(ImageView view, Uri uri, int px) {
        load(view, uri, px, px);
    }

    /** The same at w×h. */
    public static void load(ImageView view, Uri uri, int w, int h) {
        view.setTag(uri);
        view.setImageDrawable(null);
        executor.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = view.getContext().getContentResolver().loadThumbnail(uri, new Size(w, h), null);
            } catch (IOException e) {
                return;
            }
            // A recycled cell may show another Uri by now.
            view.post(() -> { if (uri.equals(view.getTag())) view.setImageBitmap(bitmap); });
        });
    }
}
