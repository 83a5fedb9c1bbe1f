package c0;

import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;
import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

/** Runnables posted for later, by case: 18 is the starfield player's ticker (refresh, then again in 0.5 s); 25 hides the PDF merge progress overlay, 16 the PDF compress one. */
public final class DelayedCallback implements Runnable {
    private final int n;
    private final Object target;

    public DelayedCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 18:
                q7.PlaybackState.sync();
                ((StarfieldPlayerActivity) target).refreshPlayback();
                ((StarfieldPlayerActivity) target).handler.postDelayed(this, 500);
                break;
            case 25:
                ((PdfMergeActivity) target).progressOverlay.hide();
                break;
            case 16:
                ((com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity) target).progressOverlay.hide();
                break;
        }
    }
}
