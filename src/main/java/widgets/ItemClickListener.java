package widgets;

import android.view.View;

/**
 * Row click of FriendSearchActivity (case 23, the friend's Book): the friend's page it opened is
 * not among the app's screens, so the tap has nothing to open.
 */
public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(Object activity, int n, Object item) {
    }

    @Override
    public void onClick(View v) {
    }
}
