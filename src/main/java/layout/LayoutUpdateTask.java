package layout;

import com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity;

/** Runnable dispatcher: 27 hides A4ToA3Activity's progress overlay. */
public final class LayoutUpdateTask implements Runnable {
    private final int n;
    private final Object target;

    public LayoutUpdateTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 27) ((A4ToA3Activity) target).hideProgress();
    }
}
