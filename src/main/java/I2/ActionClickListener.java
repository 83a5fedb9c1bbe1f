package I2;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import com.dorvitra.master.ui.friend.AddFriendActivity;
import com.dorvitra.master.ui.friend.FriendRequestsActivity;

/** AddFriendActivity's buttons: 0 去处理 opens the requests, 1 搜索. */
public final class ActionClickListener implements Function0 {
    private final AddFriendActivity activity;
    private final int kind;

    public ActionClickListener(AddFriendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) activity.startActivity(new Intent(activity, FriendRequestsActivity.class));
        else activity.startSearch();
        return null;
    }
}
