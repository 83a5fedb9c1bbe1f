/*
 * Applies the stored value to a screen on click, choosing by n. Only n 12, which sets
 * BatchRenameReplaceActivity's mode, does anything.
 */
package m6;

import android.view.View;

import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/** Click listeners carrying a value: 12 picks the batch-rename mode. */
public final class BookClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object value;

    public BookClickListener(Object target, int n, Object value) {
        this.target = target;
        this.n = n;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 12: {
                BatchRenameReplaceActivity a = (BatchRenameReplaceActivity) target;
                // value must be a String here. The content is refreshed right after, so the new
                // mode shows.
                a.mode = (String) value;
                a.refreshContent();
                break;
            }
        }
    }
}
