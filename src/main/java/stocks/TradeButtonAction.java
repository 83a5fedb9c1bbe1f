/*
 * Opens the trade dialog for one stock with a fixed action, as a Kotlin Function0. The two public
 * constructors differ by parameter order: holding first gives "sell", and the one with an extra
 * int gives "buy" and ignores that int.
 */
package stocks;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import kotlin.jvm.functions.Function0;

/** The detail's trade buttons: sell (holding, act, stock) or buy (act, stock, holding, 2) opens the trade dialog. */
public final class TradeButtonAction implements Function0 {
    private final SimulatedStockActivity act;
    private final StockRef stock;
    private final Holding holding;
    private final String action;

    public TradeButtonAction(Holding holding, SimulatedStockActivity act, StockRef stock) {
        this(act, stock, holding, "sell");
    }

    public TradeButtonAction(SimulatedStockActivity act, StockRef stock, Holding holding, int n) {
        this(act, stock, holding, "buy");
    }

    private TradeButtonAction(SimulatedStockActivity act, StockRef stock, Holding holding, String action) {
        this.act = act;
        this.stock = stock;
        this.holding = holding;
        this.action = action;
    }

    @Override
    public Object invoke() {
        // Each call opens the dialog again with the same stored stock and holding.
        act.showTradeDialog(action, stock, holding);
        return null;
    }
}
