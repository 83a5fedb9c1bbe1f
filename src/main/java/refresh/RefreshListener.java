package refresh;

import X8.a_2;
import e.ResultListener;

/** Case 12: a pull to refresh runs the function (SimulatedStockActivity). */
public final class RefreshListener implements ResultListener {
    private final a_2 action;

    public RefreshListener(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        action.a();
    }
}
