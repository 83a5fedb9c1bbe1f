package v8;

import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dorvitra.master.ui.tools.pdfpreview.PdfPreviewActivity;

import java.util.List;

/**
 * The PDF preview's loads, on its executor. 27: opens the PDF (descriptor and renderer), one page
 * entry (its index) per page; 28: the images, one page entry (the uri) each. Then the pages show,
 * or the message when there are none or the PDF can't be opened.
 */
public final class DispatchRunnable implements Runnable {
    private final PdfPreviewActivity activity;
    private final int kind;
    private final Uri uri;
    private final List uris;

    public DispatchRunnable(PdfPreviewActivity activity, int kind, Uri uri) {
        this.activity = activity;
        this.kind = kind;
        this.uri = uri;
        this.uris = null;
    }

    public DispatchRunnable(List uris, int kind, PdfPreviewActivity activity) {
        this.activity = activity;
        this.kind = kind;
        this.uri = null;
        this.uris = uris;
    }

    @Override
    public void run() {
        PdfPreviewActivity a = activity;
        if (kind == 28) {
            a.runOnUiThread(() -> {
                a.pages.clear();
                a.pages.addAll(uris);
                a.showPages();
            });
            return;
        }
        try {
            ParcelFileDescriptor fd = a.getContentResolver().openFileDescriptor(uri, "r");
            if (fd == null) throw new Exception("no descriptor");
            a.fileDescriptor = fd;
            a.pdfRenderer = new PdfRenderer(fd);
            int count = a.pdfRenderer.getPageCount();
            a.runOnUiThread(() -> {
                a.pages.clear();
                for (int i = 0; i < count; i++) a.pages.add(i);
                if (count == 0) a.showMessage("PDF 没有页面");
                else a.showPages();
            });
        } catch (Throwable e) {
            a.runOnUiThread(() -> a.showMessage("无法打开此文件"));
        }
    }
}
