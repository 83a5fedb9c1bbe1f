/*
 * Fetches one quote per holding through fetchQuote and collects (holding, quote) pairs. The pairs
 * are then posted via runOnUiThread to applyHoldingQuotes together with the showToast flag.
 */
package stocks;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import java.util.ArrayList;

import kotlin.Pair;

/** Fetches the quote of each holding, then hands the (holding, quote) pairs to applyHoldingQuotes on the UI thread. */
public final class HoldingsQuoteTask implements Runnable {
    private final ArrayList holdings;
    private final SimulatedStockActivity act;
    private final boolean showToast;

    public HoldingsQuoteTask(ArrayList holdings, SimulatedStockActivity act, boolean showToast) {
        this.holdings = holdings;
        this.act = act;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        ArrayList results = new ArrayList<>();
        for (Object o : holdings) {
            Holding h = (Holding) o;
            try {
                results.add(new Pair(h, act.fetchQuote(h.code, h.market)));
            } catch (Exception e) {
                act.lastError = e.getMessage();
            }
        }
        act.runOnUiThread(() -> SimulatedStockActivity.applyHoldingQuotes(act, results, showToast));
    }
}
