/*
 * Deletes a stock's holding from the stock detail screen after the user confirms. The holding is
 * removed from the activity's list and the list is saved locally. When an auth token is stored,
 * the server copy is removed on a background thread. Trade records are not touched.
 */
package navactions;

import android.view.View;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import kotlin.jvm.internal.Ref;
import dialogs.DialogUtils;
import prefs.PrefsStore;
import stocks.ConfirmClickListener;
import stocks.Holding;
import stocks.StockRef;

/** Case 20: the stock detail's toolbar action, after a confirm deletes the holding (also on the server when signed in). */
public final class ToolbarActionListener implements View.OnClickListener {
    private final SimulatedStockActivity act;
    private final StockRef stock;

    public ToolbarActionListener(Ref.ObjectRef actionRef, SimulatedStockActivity act, StockRef stock, int n) {
        this.act = act;
        this.stock = stock;
    }

    @Override
    public void onClick(View v) {
        // The delete runs only in the confirm callback. Dismissing the dialog changes nothing.
        DialogUtils.showConfirm(act, "删除持仓", "删除「" + stock.name + "」的持仓？成交记录会保留。", null, null, true, false, "删除", null, () -> {
            Holding holding = act.findHolding(stock);
            // If findHolding returns null, for example because the holding was already removed,
            // the confirm does nothing.
            if (holding == null) return null;
            act.holdings.remove(holding);
            act.saveHoldings();
            String token = PrefsStore.getString(act, "flutter.auth_token");
            // The server removal runs on its own thread, and only when a token is stored. The
            // screen does not wait for it.
            if (token != null) new Thread(() -> ConfirmClickListener.remove(act, token, holding)).start();
            // The screen re-renders at once from the local list, before the server call finishes.
            act.rerender();
            return null;
        }, 0);
    }
}
