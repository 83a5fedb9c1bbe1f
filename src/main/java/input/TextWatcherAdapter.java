/*
 * In case 8, stores the trimmed search text on the activity, hides the clear button when that text
 * is empty, and refreshes the list. Other n values are ignored.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorvitra.master.ui.files.FilesSearchActivity;

/** Text watcher dispatcher: 8 FilesSearchActivity query → clear button, list. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final Object target;

    public TextWatcherAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (n) {
            case 8: {
                FilesSearchActivity a = (FilesSearchActivity) target;
                // Trimming makes whitespace-only input count as empty, so "  " hides the clear
                // button.
                a.query = s.toString().trim();
                a.clearButton.setVisibility(a.query.isEmpty() ? View.GONE : View.VISIBLE);
                // Called after query is set, so the list reads the new value.
                a.updateList();
                break;
            }
        }
    }
}
