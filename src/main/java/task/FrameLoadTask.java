/*
 * Decodes one frame off the UI thread and shows it only if its sequence number still matches the
 * activity's latest request. This way, a slow decode for an earlier position cannot replace a
 * newer frame.
 */
package task;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.dorvitra.master.ui.tools.videotolive.VideoToLiveActivity;

/** Decodes VideoToLiveActivity's frame at timeMs; it is shown only if no later request was made meanwhile. */
public final class FrameLoadTask implements Runnable {
    private final VideoToLiveActivity a;
    private final Uri uri;
    private final long timeMs;
    private final int seq;

    public FrameLoadTask(VideoToLiveActivity a, Uri uri, long timeMs, int seq) {
        this.a = a;
        this.uri = uri;
        this.timeMs = timeMs;
        this.seq = seq;
    }

    @Override
    public void run() {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(a, uri);
            // The retriever takes microseconds, hence the ×1000, and OPTION_CLOSEST asks for the
            // frame nearest that time rather than the nearest sync frame.
            frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            // no frame: the preview keeps the previous one
        } finally {
            try {
                // The release sits in finally, so a failed decode still frees the retriever.
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
        Bitmap shown = frame;
        a.runOnUiThread(() -> {
            // Example: if requests 5 and 6 overlap and 5 finishes last, requestSeq is already 6,
            // so frame 5 is dropped.
            if (seq != a.requestSeq || shown == null) return;
            a.keyFrameBitmap = shown;
            a.frameView.setImageBitmap(shown);
        });
    }
}
