package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher running a function: case 16 is a MilestoneManageActivity card action. */
public final class ClickAction implements View.OnClickListener {
    private final int n;
    private final Function0 action;

    public ClickAction(int n, Function0 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 16) action.invoke();
    }
}
