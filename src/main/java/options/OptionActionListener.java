/*
 * Routes SimulatedStockActivity clicks by tag: 28 runs a stock search, and every other tag opens
 * the trade dialog in edit mode. The three untyped constructor arguments are cast to different
 * types according to the tag.
 */
package options;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import stocks.Holding;
import stocks.StockRef;

/** SimulatedStockActivity's clicks: 28 (input, act, results) searches; 29 (act, stock, holding) edits the holding. */
public final class OptionActionListener implements View.OnClickListener {
    /**
     * Kept as Object so one listener class serves both click kinds; their meaning depends on n,
     * and a mismatched pairing throws ClassCastException at click time.
     */
    private final Object a, b, c;
    private final int n;

    public OptionActionListener(Object a, Object b, Object c, int n) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 28) SimulatedStockActivity.searchStocks((EditText) a, (SimulatedStockActivity) b, (LinearLayout) c);
        else ((SimulatedStockActivity) a).showTradeDialog("edit", (StockRef) b, (Holding) c);
    }
}
