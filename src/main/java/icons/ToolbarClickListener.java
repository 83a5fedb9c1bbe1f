/*
 * Handles the CHM reader toolbar by n: 2 returns to the contents, and any other value opens a live
 * search dialog. The dialog holds a text field above a fixed-height scrolling results list. Every
 * edit rebuilds that list through ChmReaderActivity.collectSearchResults from the document's table
 * of contents.
 */
package icons;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.chmreader.ChmReaderActivity;

import java.util.HashSet;

/** CHM reader toolbar: 1 search the contents by title or path (rows open the page), 2 back to the contents. */
public final class ToolbarClickListener implements View.OnClickListener {
    private final ChmReaderActivity activity;
    private final int n;

    public ToolbarClickListener(ChmReaderActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        ChmReaderActivity a = activity;
        if (n == 2) {
            a.showToc();
            return;
        }
        // With no document loaded or no table of contents there is nothing to search, so no dialog
        // opens.
        if (a.document == null || a.document.getToc() == null) return;
        EditText input = new EditText(a);
        input.setHint("搜索目录标题或路径");
        LinearLayout results = new LinearLayout(a);
        results.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(results);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(a.dp(20), a.dp(8), a.dp(20), 0);
        box.addView(input);
        // The results area keeps 320 dp of height whether it holds many rows or none.
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, a.dp(320)));
        // The dialog returned by show() is stored as the results layout's tag, which ties it to
        // the layout that collectSearchResults fills.
        results.setTag(new AlertDialog.Builder(a).setTitle("搜索").setView(box).setNegativeButton("关闭", null).show());
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit clears the earlier rows first, and a blank or whitespace-only query
                // leaves the list empty. Every search gets a fresh set, so nothing recorded in an
                // earlier pass carries over.
                results.removeAllViews();
                String query = s.toString().trim();
                if (!query.isEmpty()) ChmReaderActivity.collectSearchResults(query, new HashSet(), a, results, a.document.getToc());
            }
        });
    }
}
