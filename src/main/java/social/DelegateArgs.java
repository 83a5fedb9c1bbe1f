/*
 * Runs a callback chosen by kind against an untyped target.
 */
package social;

import kotlin.jvm.functions.Function0;

import android.app.Activity;

/** Callback dispatcher: 2 closes FriendRequestsActivity (title-bar back). */
public final class DelegateArgs implements Function0 {
    private final int kind;
    private final Object target;

    public DelegateArgs(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // Only kind 2 acts: it casts the target to an Activity and closes it. Any other kind does
        // nothing.
        if (kind == 2) ((Activity) target).finish();
        return null;
    }
}
