/*
 * Handles two clicks chosen by n; any other n is ignored. For n 18, the word-count statistics
 * become "label：value" lines that are copied with a toast. For n 21, all PDF pages are selected or
 * cleared, then the label and adapter are refreshed.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.pdfeditor.PdfEditorSplitActivity;
import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

/** Click dispatcher: 18 copies the counts of WordCountActivity; 21 selects all pages of PdfEditorSplitActivity, or none when all are. */
public final class StartBookkeepingListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public StartBookkeepingListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 18) {
            WordCountActivity activity = (WordCountActivity) target;
            StringBuilder summary = new StringBuilder();
            // The loop is bounded by statLabels, so statValues needs at least as many entries;
            // line i pairs label i with value i.
            for (int i = 0; i < activity.statLabels.size(); i++) {
                summary.append(activity.statLabels.get(i)).append("：").append(activity.statValues[i]).append('\n');
            }
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("统计结果", summary.toString().trim()));
            Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
        } else if (n == 21) {
            PdfEditorSplitActivity screen = (PdfEditorSplitActivity) target;
            // The toggle is decided by comparing sizes. If every page is selected, the selection
            // is cleared. Otherwise every index from 0 to pages.size()-1 is added, so 3 of 5
            // selected adds 0 to 4.
            if (screen.selectedPages.size() == screen.pages.size()) screen.selectedPages.clear();
            else for (int i = 0; i < screen.pages.size(); i++) screen.selectedPages.add(i);
            screen.updateSelectAllLabel();
            // The label is updated first, then the adapter is notified so the page rows redraw
            // with the new selection.
            screen.adapter.notifyDataSetChanged();
        }
    }
}
