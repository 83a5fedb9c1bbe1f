/*
 * Dispatches the plan list's two buttons by n: 0 opens the plan editor with null for a new plan,
 * and 1 closes the activity. For either case, target must be a RepaymentPlanActivity.
 */
package X6;

import android.view.View;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

/** Dispatcher: RepaymentPlanActivity 0 add button → the editor for a new plan; 1 back. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActivityClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0: ((RepaymentPlanActivity) target).showPlanEditor(null); break;
            case 1: ((RepaymentPlanActivity) target).finish(); break;
        }
    }
}
