package dialog;

import android.view.View;

/** Row taps: 6, a FriendActivity friend, would open the friend's profile or chat, screens the app does not have. */
public final class ActionClickListener implements View.OnClickListener {
    public ActionClickListener(Object context, Object owner, Object item, int kind) {
    }

    @Override
    public void onClick(View v) {
    }
}
