package callbacks;

import com.dorvitra.master.ui.tools.signaldetector.SignalDetectorActivity;

/** Delayed runnable per case: 6 SignalDetectorActivity's refresh, a scan, then again in 2 s while the refresh stays scheduled. */
public final class DelayedCallback implements Runnable {
    private final int n;
    private final Object target;

    public DelayedCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 6: {
                SignalDetectorActivity a = (SignalDetectorActivity) target;
                if (!a.refreshScheduled) return;
                a.startScan();
                a.mainHandler.postDelayed(this, 2000L);
                break;
            }
            case 9: { // SimulatedStockActivity's auto refresh: the open stock's quote or the holdings', then the next
                com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity a = (com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity) target;
                if (a.selectedStock != null) a.refreshQuotes(false);
                else a.refreshHoldings(false);
                a.scheduleAutoRefresh();
                break;
            }
        }
    }
}
