/*
 * Runs one of FriendActivity's actions chosen by kind: codes 0 to 3 open the screen at that index
 * of SCREENS, and code 4 closes FriendActivity.
 */
package social;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.friend.AddFriendActivity;
import com.dorvitra.master.ui.friend.FriendActivity;
import com.dorvitra.master.ui.friend.FriendRequestsActivity;
import com.dorvitra.master.ui.friend.GroupManageActivity;
import com.dorvitra.master.ui.friend.IntimacyActivity;

/** FriendActivity's actions: 0 加好友, 1 新朋友, 2 分组, 3 亲密关系 open their screens; 4 is the title-bar back. */
public final class BenefitRow implements Function0 {
    /**
     * The order must match the kind codes: 0 add friend, 1 requests, 2 group management, 3
     * intimacy.
     */
    private static final Class<?>[] SCREENS = {AddFriendActivity.class, FriendRequestsActivity.class, GroupManageActivity.class, IntimacyActivity.class};
    private final FriendActivity activity;
    private final int kind;

    public BenefitRow(FriendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Only code 4 is checked, so every other kind indexes SCREENS directly.
        if (kind == 4) activity.finish();
        else activity.startActivity(new Intent(activity, SCREENS[kind]));
        return null;
    }
}
