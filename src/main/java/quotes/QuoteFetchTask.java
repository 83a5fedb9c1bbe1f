package quotes;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import java.util.ArrayList;

import E8.ToastType;
import kotlin.Pair;
import stocks.Holding;
import stocks.QuoteData;
import stocks.StockRef;
import widgets.ToastUtils;

/**
 * Case 2: loads the open stock's quote and daily closes, then on the UI thread shows them (header, chart) and
 * gives the holding of that stock the new price. A stock left meanwhile is not shown.
 */
public final class QuoteFetchTask implements Runnable {
    private final SimulatedStockActivity act;
    private final StockRef stock;
    private final boolean showToast;

    public QuoteFetchTask(SimulatedStockActivity act, StockRef stock, boolean showToast, int n) {
        this.act = act;
        this.stock = stock;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        QuoteData fetched = null;
        try {
            fetched = act.fetchQuote(stock.code, stock.market);
        } catch (Exception e) {
            act.lastError = e.getMessage();
        }
        QuoteData quote = fetched;
        act.runOnUiThread(() -> {
            act.quoteRefreshing = false;
            act.stopRefreshing();
            if (act.selectedStock != stock) return;
            if (quote == null) {
                if (showToast) ToastUtils.showTyped(act, act.withLastError("行情获取失败"), ToastType.ERROR);
                return;
            }
            act.quoteData = quote;
            act.rerender();
            Holding holding = act.findHolding(stock);
            if (holding == null) return;
            ArrayList results = new ArrayList<>();
            results.add(new Pair(holding, quote));
            SimulatedStockActivity.applyHoldingQuotes(act, results, showToast);
        });
    }
}
