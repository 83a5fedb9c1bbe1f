package refresh;

import kotlin.jvm.functions.Function0;
import e.ResultListener;

/** Case 12: a pull to refresh runs the function (SimulatedStockActivity). */
public final class RefreshListener implements ResultListener {
    private final Function0 action;

    public RefreshListener(int n, Function0 action) {
        this.action = action;
    }

    @Override
    public void onResult(Object result) {
        action.invoke();
    }
}
