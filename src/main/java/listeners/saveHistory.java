/*
 * Serves FilesSearchActivity's back and clear buttons, choosing by the n given at construction.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.files.FilesSearchActivity;

/** Click dispatcher for FilesSearchActivity: 0 back, 1 clears the query. */
public final class saveHistory implements View.OnClickListener {
    private final Object target;
    private final int n;

    public saveHistory(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        FilesSearchActivity a = (FilesSearchActivity) target;
        // An n other than 0 or 1 does nothing. Clearing only empties the search field's text.
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                a.searchInput.setText("");
                break;
        }
    }
}
