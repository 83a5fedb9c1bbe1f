/*
 * Runs the held function on each click; the code n given to the constructor is neither stored nor
 * checked.
 */
package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Case 12: a click runs the function (SimulatedStockActivity's tabs). */
public final class FunctionClickListener implements View.OnClickListener {
    private final Function0 action;

    public FunctionClickListener(int n, Function0 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.invoke();
    }
}
