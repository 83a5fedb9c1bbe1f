/*
 * Runs off the main thread to read a song's embedded picture with MediaMetadataRetriever and
 * decode it to a bitmap. It then posts the bitmap to the starfield player's cover view. When any
 * step yields nothing, the cover is left as it was.
 */
package n7;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

/** 25: reads a song's embedded cover art and shows it on the starfield player's cover. */
public final class CoverLoader implements Runnable {
    private final StarfieldPlayerActivity act;
    private final Uri uri;

    public CoverLoader(StarfieldPlayerActivity act, int n, Uri uri) {
        this.act = act;
        this.uri = uri;
    }

    @Override
    public void run() {
        byte[] art;
        // Try-with-resources releases the retriever even when setDataSource throws.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(act, uri);
            art = retriever.getEmbeddedPicture();
        } catch (Exception e) {
            // An unreadable uri ends the task silently, leaving the current cover.
            return;
        }
        Bitmap bitmap = art == null ? null : BitmapFactory.decodeByteArray(art, 0, art.length);
        // A song with no embedded art, or art BitmapFactory cannot decode, also leaves the cover
        // untouched.
        if (bitmap == null) return;
        act.runOnUiThread(() -> {
            // Clearing the color filter and the padding lets the art show untinted and out to the
            // view's edges.
            act.coverView.clearColorFilter();
            act.coverView.setPadding(0, 0, 0, 0);
            act.coverView.setImageBitmap(bitmap);
        });
    }
}
