package G8;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher of the friend screens: 19 opens FriendQRActivity (AddFriendActivity's QR icon), 23 IntimacyActivity's 绑定, 22 runs the callback it holds (GroupManageActivity 新建). */
public final class ClickAction implements View.OnClickListener {
    private final int kind;
    private final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 19:
                ((android.app.Activity) target).startActivity(new android.content.Intent((android.app.Activity) target, com.dorvitra.master.ui.friend.FriendQRActivity.class));
                break;
            case 23:
                I2.IntimacyActions.bind((com.dorvitra.master.ui.friend.IntimacyActivity) target);
                break;
            case 22:
                ((Function0) target).invoke();
                break;
        }
    }
}
