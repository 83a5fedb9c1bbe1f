package I2;

import X8.a_2;

import com.dorvitra.master.ui.friend.FriendQRActivity;

/** Callback dispatcher of the friend screens: 1 closes FriendQRActivity (title-bar back). */
public final class DelegateArgs implements a_2 {
    public final int kind;
    public final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        switch (kind) {
            case 1:
                ((FriendQRActivity) target).finish();
                break;
        }
        return null;
    }
}
