/*
 * Runs an action button's action when clicked, but only if the button was enabled when the
 * listener was created.
 */
package buttons;

import android.view.View;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import kotlin.jvm.functions.Function0;

/** Case 12: SimulatedStockActivity's action button, runs its action when enabled. */
public final class ActionButtonClickListener implements View.OnClickListener {
    /**
     * The enabled flag is fixed at construction, so a change in the button's state needs a new
     * listener to take effect.
     */
    private final boolean enabled;
    private final Function0 action;

    public ActionButtonClickListener(boolean enabled, Function0 action, SimulatedStockActivity act, int n) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (enabled) action.invoke();
    }
}
