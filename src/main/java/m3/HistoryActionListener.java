/*
 * Acts on one HistoryRecord from BadmintonFeeActivity's history list, either opening its detail or
 * removing it.
 */
package m3;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

import java.util.ArrayList;

/** A history item's actions: 0 shows its detail, 1 deletes it and saves the rest. */
public final class HistoryActionListener implements Function0 {
    private final BadmintonFeeActivity activity;
    private final HistoryRecord record;
    private final int n;

    public HistoryActionListener(BadmintonFeeActivity activity, HistoryRecord record, int n) {
        this.activity = activity;
        this.record = record;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            activity.showHistoryDetail(record);
            return null;
        }
        // HistoryRecord does not override equals, so removal matches this exact object.
        activity.histories.remove(record);
        // The save task gets a copy, so later edits to histories do not reach the background
        // write. Rendering runs without waiting for the save.
        activity.historyExecutor.execute(new HistorySaveTask(activity, new ArrayList<>(activity.histories), 0));
        activity.renderHistoryList();
        return null;
    }
}
