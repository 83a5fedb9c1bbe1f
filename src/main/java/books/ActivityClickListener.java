/*
 * Handles two buttons of MyAccountBooksActivity: n 0 opens the editor, and any other n closes the
 * screen.
 */
package books;

import android.view.View;

import com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity;

/** MyAccountBooksActivity: 0 the add button opens the create sheet; 1 back. */
public final class ActivityClickListener implements View.OnClickListener {
    private final MyAccountBooksActivity a;
    private final int n;

    public ActivityClickListener(MyAccountBooksActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Passing null asks the editor for a new book rather than an edit of an existing one.
        if (n == 0) a.showEditor(null);
        else a.finish();
    }
}
