/*
 * Each tap sends an unbind request through IntimacyActions for the row's user id within the stored
 * group id. The constructor's kind argument is not kept.
 */
package G8;

import android.view.View;

import com.dorvitra.master.ui.friend.IntimacyActivity;

import I2.FriendItem;
import I2.IntimacyActions;

/** Row buttons of the friend screens: 7 解绑 of an IntimacyActivity member. */
public final class ActionClickListener implements View.OnClickListener {
    private final IntimacyActivity activity;
    private final String groupId;
    private final FriendItem item;

    public ActionClickListener(IntimacyActivity activity, String groupId, FriendItem item, int kind) {
        this.activity = activity;
        this.groupId = groupId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        IntimacyActions.send(activity, "/intimacy/unbind", groupId, item.userId);
    }
}
