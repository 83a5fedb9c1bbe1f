/*
 * Reloads FriendActivity's friend list when invoked.
 */
package social;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.friend.FriendActivity;

/** "friend_changed" pushes (case 0): FriendActivity reloads its friends. */
public final class DrawableBuilder implements Function0 {
    private final FriendActivity activity;

    public DrawableBuilder(int kind, FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The static flag is set before the reload, and FriendListLoader's full reload clears it
        // only after a successful load.
        FriendActivity.forceRefresh = true;
        activity.refreshFriends();
        return null;
    }
}
