/*
 * Runs by case number. Case 25 moves focus to the files-search input and asks the input method
 * service to show the soft keyboard for it. Any other number does nothing.
 */
package dp;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.dorvitra.master.ui.files.FilesSearchActivity;

/** Runnable dispatcher: 25 focuses FilesSearchActivity's input and shows the keyboard. */
public final class PlanCardViews implements Runnable {
    private final int n;
    private final Object target;

    public PlanCardViews(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 25: {
                FilesSearchActivity a = (FilesSearchActivity) target;
                // Focus comes first because showSoftInput acts on the focused view. An unfocused
                // view is generally not given the keyboard.
                a.searchInput.requestFocus();
                ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(a.searchInput, 0);
                break;
            }
        }
    }
}
