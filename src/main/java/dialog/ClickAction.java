/*
 * Each click starts FriendSearchActivity from the activity given to the constructor, whatever view
 * was tapped.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.friend.FriendSearchActivity;

/** Click dispatcher: 20 opens FriendSearchActivity (FriendActivity's search icon). */
public final class ClickAction implements View.OnClickListener {
    private final Activity activity;

    public ClickAction(int kind, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The held activity is both the Intent's context and the one that starts it.
        activity.startActivity(new Intent(activity, FriendSearchActivity.class));
    }
}
