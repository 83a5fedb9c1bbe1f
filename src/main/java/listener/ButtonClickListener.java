package listener;

import X8.l_2;

import com.dorvitra.master.ui.friend.FriendActivity;

/** Listener dispatcher: 2 takes the pending friend-request count to FriendActivity's 新朋友 badge. */
public final class ButtonClickListener implements l_2 {
    private final int kind;
    private final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object h(Object value) {
        switch (kind) {
            case 2:
                FriendActivity activity = (FriendActivity) target;
                activity.pendingCount = (Integer) value;
                activity.updateBadge(activity.pendingCount);
                break;
        }
        return null;
    }
}
