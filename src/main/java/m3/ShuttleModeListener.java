/*
 * Switches one TeamEntry between count-based and direct-total input, then redraws the shuttle
 * cards and queues a recalculation.
 */
package m3;

import android.view.View;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/** A shuttle entry's input mode chip: 0 by count, 1 direct total. */
public final class ShuttleModeListener implements View.OnClickListener {
    private final TeamEntry entry;
    private final BadmintonFeeActivity activity;
    private final int n;

    public ShuttleModeListener(TeamEntry entry, BadmintonFeeActivity activity, int n) {
        this.entry = entry;
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // Only n 1 turns direct input on. Any other n turns it off.
        entry.directInput = n == 1;
        activity.renderShuttleCards();
        activity.scheduleCalculate();
    }
}
