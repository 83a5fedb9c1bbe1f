/*
 * Called with the pages done and the total from the compress thread; the text update is posted to
 * the UI thread, so invoke(3, 10) shows "正在压缩 3 / 10 页…".
 */
package compress;

import com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity;

/** Shows "done / total" pages on the PDF compress overlay. */
public final class ProgressCallback {
    private final PdfCompressActivity activity;

    public ProgressCallback(PdfCompressActivity activity) {
        this.activity = activity;
    }

    public void invoke(int done, int total) {
        activity.runOnUiThread(() -> activity.progressOverlay.show("正在压缩 " + done + " / " + total + " 页…"));
    }
}
