/*
 * A Runnable that releases the PDF preview's resources, the renderer first and then the file
 * descriptor, and logs any failure.
 */
package w6;

import com.dorvitra.master.ui.tools.pdfpreview.PdfPreviewActivity;

/** Case 0: closes the PDF preview's renderer and then its file descriptor. */
public final class BackgroundTask implements Runnable {
    private final PdfPreviewActivity activity;

    public BackgroundTask(PdfPreviewActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both closes share one try, so if closing the renderer throws, the descriptor is not
        // closed.
        try {
            if (activity.pdfRenderer != null) activity.pdfRenderer.close();
            if (activity.fileDescriptor != null) activity.fileDescriptor.close();
        } catch (Exception e) {
            A.ResultUtils.logError(e);
        }
    }
}
