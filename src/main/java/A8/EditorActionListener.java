/*
 * Runs a search when the keyboard's editor action fires, whatever action id it carries. If built
 * with an AccountBookSearchActivity it hides the keyboard, then searches there; otherwise it
 * starts AddFriendActivity's search. Both paths consume the event by returning true.
 */
package A8;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvitra.master.ui.friend.AddFriendActivity;

/** The keyboard's search key, case 5: AddFriendActivity's search; case 9: AccountBookSearchActivity's (closes the keyboard first). */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final AddFriendActivity activity;

    public EditorActionListener(int kind, AddFriendActivity activity) {
        this.activity = activity;
    }

    private com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity search;

    public EditorActionListener(int kind, com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity search) {
        this(kind, (AddFriendActivity) null);
        this.search = search;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The second constructor leaves activity null, so a non-null search is what selects this
        // branch.
        if (search != null) {
            search.hideKeyboard();
            search.performSearch();
            return true;
        }
        activity.startSearch();
        return true;
    }
}
