package B4;

import android.view.View;

import kotlin.jvm.functions.Function0;

import functions.Callback;

/** Dialog button actions: 14 runs the confirmed action (AccountSecurityActivity's 确认解绑); 17 a button's click runs its Callback (BookMembersActivity); 23 runs its action (AssetEditActivity's submit). */
public final class ActionClickListener implements Function0, View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (n == 14 || n == 17) ((Callback) target).invoke();
        else if (n == 23) ((Function0) target).invoke();
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }
}
