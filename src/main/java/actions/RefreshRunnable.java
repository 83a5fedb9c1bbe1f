/*
 * Runs a pending ImageVerticalStitchActivity refresh when n is 15; other values do nothing.
 */
package actions;

import com.dorvitra.master.ui.tools.imageverticalstitch.ImageVerticalStitchActivity;

/** 15: ImageVerticalStitchActivity's coalesced refresh; the next one may be scheduled again. */
public final class RefreshRunnable implements Runnable {
    private final int n;
    private final Object target;

    public RefreshRunnable(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 15) {
            ImageVerticalStitchActivity a = (ImageVerticalStitchActivity) target;
            // Cleared before refreshing, so a change made during refreshContent can schedule
            // another run.
            a.isRefreshPending = false;
            a.refreshContent();
        }
    }
}
