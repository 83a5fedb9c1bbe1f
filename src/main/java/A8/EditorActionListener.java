package A8;

import android.view.KeyEvent;
import android.widget.TextView;

import com.dorvitra.master.ui.friend.AddFriendActivity;

/** The keyboard's search key, case 5: AddFriendActivity's search. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    private final AddFriendActivity activity;

    public EditorActionListener(int kind, AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.startSearch();
        return true;
    }
}
