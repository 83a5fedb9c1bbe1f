/*
 * Runs a posted refresh on the pre-market valuation screen for case 23. Any other case number does
 * nothing, and target must be that activity.
 */
package common;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

/** Delayed task: 23 PreMarketValuationActivity refresh that keeps the quotes shown. */
public final class LayoutUpdateTask implements Runnable {
    private final int n;
    private final Object target;

    public LayoutUpdateTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 23:
                ((PreMarketValuationActivity) target).reload(true);
                break;
        }
    }
}
