/*
 * Casts the held target on every click, so a target that is not a SimulatedStockActivity fails
 * only when clicked, with a ClassCastException.
 */
package tasks;

import android.view.View;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

/** Case 1: SimulatedStockActivity's bottom button opens the stock search. */
public final class StartBookkeepingListener implements View.OnClickListener {
    private final Object target;

    public StartBookkeepingListener(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((SimulatedStockActivity) target).showSearchDialog();
    }
}
