/*
 * Stores the tapped tab's index in the percentage calculator, as mode when kind is 1 or as
 * changeType for any other kind, then rebuilds the content.
 */
package B6;

import android.view.View;

import com.dorvitra.master.ui.tools.percentage.PercentageCalculatorActivity;

/** Tab click dispatcher of PercentageCalculatorActivity: kind 1 picks the mode, kind 0 the change type. */
public final class MonthData implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int kind;

    public MonthData(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        PercentageCalculatorActivity activity = (PercentageCalculatorActivity) target;
        if (kind == 1) {
            activity.mode = index;
        } else {
            activity.changeType = index;
        }
        // The rebuild runs for either kind, so the screen picks up the new index at once.
        activity.buildContent();
    }
}
