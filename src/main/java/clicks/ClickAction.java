package clicks;

import android.view.View;

import X8.a_2;

/** Click dispatcher running a function: case 16 is a MilestoneManageActivity card action. */
public final class ClickAction implements View.OnClickListener {
    private final int n;
    private final a_2 action;

    public ClickAction(int n, a_2 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 16) action.a();
    }
}
