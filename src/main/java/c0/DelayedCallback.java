package c0;

import com.dorvitra.master.ui.tools.pdf_merge.PdfMergeActivity;

/** Runnables posted for later, by case: 25 hides the PDF merge progress overlay. */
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
            case 25:
                ((PdfMergeActivity) target).progressOverlay.hide();
                break;
        }
    }
}
