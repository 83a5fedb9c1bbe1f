package task;

import com.dorvitra.master.ui.tools.pdf_encrypt.PdfEncryptActivity;

/** Runnables posted for later, by case: 21 hides the PDF encrypt progress overlay. */
public final class DelayedCallback implements Runnable {
    private final int n;
    private final Object target;

    public DelayedCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 21) ((PdfEncryptActivity) target).progressOverlay.hide();
    }
}
