package c0;

import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;
import com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity;

/** Runnables posted for later, by case: 18 is the starfield player's ticker (refresh, then again in 0.5 s); 25 hides the PDF merge progress overlay, 16 the PDF compress one; 5 ticks ExamActivity's exam clock each second. */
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
            case 5: { // ExamActivity's exam clock: time left, progress upload; hands in when time is up
                com.dorvitra.master.ui.tools.exam.ExamActivity a = (com.dorvitra.master.ui.tools.exam.ExamActivity) target;
                if (a.mode != 2 || a.submitted) break;
                long left = Math.max(0, a.deadline - (System.currentTimeMillis() / 1000 + f.TimeConfig.OFFSET));
                a.timeUsed = (int) ((System.currentTimeMillis() - a.startTime) / 1000);
                a.subtitleView.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", left / 60, left % 60));
                if (left == 0) {
                    a.submitExam();
                    break;
                }
                a.pollProgress();
                a.handler.postDelayed(this, 1000);
                break;
            }
            case 16:
                ((com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity) target).progressOverlay.hide();
                break;
        }
    }
}
