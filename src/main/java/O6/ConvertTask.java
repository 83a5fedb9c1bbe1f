package O6;

import java.util.List;

import com.dorvitra.master.ui.tools.ppttopdf.PptToPdfActivity;

import O3.FileItem;

/** Case 0: sends the PPT to the server to be made a PDF. */
public final class ConvertTask implements Runnable {
    private final PptToPdfActivity act;
    private final int n;
    private final FileItem item;

    public ConvertTask(PptToPdfActivity act, int n, FileItem item) {
        this.act = act;
        this.n = n;
        this.item = item;
    }

    @Override
    public void run() {
        if (n == 0) act.convert(act.httpClient, "/convert/ppt-to-pdf", List.of(item), null);
    }
}
