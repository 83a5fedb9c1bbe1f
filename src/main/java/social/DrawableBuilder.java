package social;

import X8.a_2;

import com.dorvitra.master.ui.friend.FriendActivity;

/** "friend_changed" pushes (case 0): FriendActivity reloads its friends. */
public final class DrawableBuilder implements a_2 {
    private final FriendActivity activity;

    public DrawableBuilder(int kind, FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object a() {
        FriendActivity.forceRefresh = true;
        activity.refreshFriends();
        return null;
    }
}
