/*
 * Passes a history list to BadmintonFeeActivity.persistHistories when run, so the write can happen
 * on the history executor.
 */
package m3;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import java.util.ArrayList;

/** Writes a snapshot of BadmintonFeeActivity's history (case 0). */
public final class HistorySaveTask implements Runnable {
    private final BadmintonFeeActivity activity;
    private final ArrayList list;

    public HistorySaveTask(BadmintonFeeActivity activity, ArrayList list, int n) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // The list given at construction is written as it is, even if histories has changed since
        // then.
        activity.persistHistories(list);
    }
}
