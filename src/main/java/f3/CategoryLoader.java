package f3;

import java.util.List;

import com.dorvitra.master.ui.tools.excel2pdf.ExcelToPdfActivity;

import O3.FileItem;

/** Case 25: scans the starfield player's music. Case 28: sends the Excel file with its paper size (a4/a3) to the server to be made a PDF. */
public final class CategoryLoader implements Runnable {
    private final ExcelToPdfActivity act;
    private final FileItem item;
    private final String paper;
    private final int n;
    private Object target;

    public CategoryLoader(ExcelToPdfActivity act, FileItem item, String paper, int n) {
        this.act = act;
        this.item = item;
        this.paper = paper;
        this.n = n;
    }

    public CategoryLoader(int n, Object target) {
        this(null, null, null, n);
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 25) q7.TrackList.scan((com.dorvitra.master.ui.tools.starfieldplayer.StarfieldPlayerActivity) target);
        if (n == 28) act.convert(act.httpClient, "/convert/excel-to-pdf", List.of(item), null, "paper", paper);
    }
}
