/*
 * Builds one tappable result row inside the CHM search dialog's list. The list's tag must hold
 * that Dialog, because the tap casts it back to close it before opening the page.
 */
package common;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import chm.BenefitRow;

/** 29: adds a CHM search result row (title, path) to the list; a tap closes the search and opens the page. */
public final class TocItemTask implements Runnable {
    private final ChmReaderActivity activity;
    private final String title;
    private final String path;
    private final LinearLayout list;

    public TocItemTask(ChmReaderActivity activity, String title, String path, LinearLayout list, int n) {
        this.activity = activity;
        this.title = title;
        this.path = path;
        this.list = list;
    }

    @Override
    public void run() {
        ChmReaderActivity a = activity;
        TextView row = new TextView(a);
        // An untitled result shows only its path; otherwise the title sits above the path on a
        // second line.
        row.setText(title.isEmpty() ? path : title + "\n" + path);
        row.setTextSize(14);
        row.setTextColor(a.primaryTextColor());
        row.setPadding(0, a.dp(10), 0, a.dp(10));
        row.setOnClickListener(v -> {
            ((Dialog) list.getTag()).dismiss();
            // The dialog closes even when no page matches the path; in that case nothing opens.
            BenefitRow page = a.findPage(path);
            if (page != null) a.openPage(page);
        });
        list.addView(row);
    }
}
