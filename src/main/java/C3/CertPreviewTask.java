package C3;

import com.dorvitra.master.ui.tools.camerascanner.CertScanResultActivity;

/** Case 0: renders the certificate page off the main thread and shows it in the preview. */
public final class CertPreviewTask implements Runnable {
    private final CertScanResultActivity act;
    private final int n;

    public CertPreviewTask(CertScanResultActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void run() {
        if (n != 0) return;
        android.graphics.Bitmap page = act.renderPage();
        act.runOnUiThread(() -> act.previewView.setImageBitmap(page));
    }
}
