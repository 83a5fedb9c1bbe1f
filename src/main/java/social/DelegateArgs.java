package social;

import X8.a_2;

import android.app.Activity;

/** Callback dispatcher: 2 closes FriendRequestsActivity (title-bar back). */
public final class DelegateArgs implements a_2 {
    private final int kind;
    private final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        if (kind == 2) ((Activity) target).finish();
        return null;
    }
}
