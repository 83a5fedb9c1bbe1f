package A;

import java.util.List;

import com.dorvitra.master.ui.tools.pdftoppt.PdfToPptActivity;

import O3.FileItem;

/** Case 5: sends the PDF to the server to be made a PPT. */
public final class ChmBook implements Runnable {
    private final PdfToPptActivity act;
    private final int n;
    private final FileItem item;

    public ChmBook(PdfToPptActivity act, int n, FileItem item) {
        this.act = act;
        this.n = n;
        this.item = item;
    }

    @Override
    public void run() {
        if (n == 5) act.convert(act.httpClient, "/convert/pdf-to-ppt", List.of(item), null);
    }
}
