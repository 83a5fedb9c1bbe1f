package B4;

import X8.a_2;

import functions.Callback;

/** Dialog button actions: 14 runs the confirmed action (AccountSecurityActivity's 确认解绑). */
public final class ActionClickListener implements a_2 {
    private final int n;
    private final Object target;

    public ActionClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public Object a() {
        if (n == 14) ((Callback) target).invoke();
        return null;
    }
}
