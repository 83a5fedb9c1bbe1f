/*
 * A Runnable that, only when n is 14, calls loadPicked on its target. Any other n does nothing
 * when run.
 */
package callbacks;

/** Loads the Word-to-images tool's picked file (case 14). */
public final class ReloadRunnable implements Runnable {
    private final int n;
    private final Object target;

    public ReloadRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 14) ((O3.ToolActivity) target).loadPicked();
    }
}
