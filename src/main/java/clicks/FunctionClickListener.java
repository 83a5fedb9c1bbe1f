package clicks;

import android.view.View;

import X8.a_2;

/** Case 12: a click runs the function (SimulatedStockActivity's tabs). */
public final class FunctionClickListener implements View.OnClickListener {
    private final a_2 action;

    public FunctionClickListener(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
