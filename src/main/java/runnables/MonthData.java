package runnables;

import E8.DimenUtils;
import E8.ToastType;
import paintkit.SharedPrefsProvider;

/** 6: runs a change on a paint canvas's render handler, then redraws it; 7: shows an error toast. */
public final class MonthData implements Runnable {
    private final Object target, arg;
    private final int kind;

    public MonthData(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((Runnable) arg).run();
            ((SharedPrefsProvider) target).invalidate();
        } else {
            DimenUtils.showToast((android.content.Context) target, (String) arg, ToastType.ERROR);
        }
    }
}
