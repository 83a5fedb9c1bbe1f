package navigation;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import e.BackPressedCallback;
import stocks.ScreenAction;

/** Case 7: SimulatedStockActivity's back, from a stock to the overview, from the overview out. */
public final class BackPressCallback extends BackPressedCallback {
    private final Object target;

    public BackPressCallback(int n, Object target) {
        super(true);
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        ScreenAction.back((SimulatedStockActivity) target);
    }
}
