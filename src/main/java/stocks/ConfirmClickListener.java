package stocks;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import E8.ToastType;
import kotlin.jvm.internal.Ref;
import prefs.PrefsStore;
import styling.TextStyler;
import widgets.ToastUtils;

/**
 * The trade dialog's confirm: a buy adds shares at the weighted cost (or a new holding), a sell takes shares off
 * and books the profit against the cost, an edit sets price, shares and date; buys and sells become trades.
 * The holdings are saved and, when signed in, the holding is sent to the server (removed there when sold out).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    private final SimulatedStockActivity act;
    private final boolean isSell, isEdit;
    private final Holding holding;
    private final StockRef stock;
    private final Ref.ObjectRef selectedDate;
    private final EditText priceInput, quantityInput;

    public ConfirmClickListener(SimulatedStockActivity act, boolean isSell, Holding holding, StockRef stock, boolean isEdit,
            String action, Ref.ObjectRef selectedDate, EditText priceInput, EditText quantityInput) {
        this.act = act;
        this.isSell = isSell;
        this.holding = holding;
        this.stock = stock;
        this.isEdit = isEdit;
        this.selectedDate = selectedDate;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        Double parsed = TextStyler.parseDouble(priceInput);
        double price = parsed != null ? parsed : 0.0;
        int shares = SimulatedStockActivity.readQuantity(quantityInput);
        String date = (String) selectedDate.element;
        if (price <= 0.0 || shares <= 0) {
            ToastUtils.showTyped(act, price <= 0.0 ? "请输入成交价" : "请输入数量", ToastType.WARNING);
            return;
        }
        if (isSell && shares > holding.shares) {
            ToastUtils.showTyped(act, "卖出数量不能超过持仓 " + holding.shares + " 股", ToastType.WARNING);
            return;
        }
        long now = System.currentTimeMillis();
        Holding target = holding;
        if (isEdit) {
            target.buyPrice = price;
            target.shares = shares;
            target.buyDate = date;
        } else if (isSell) {
            target.shares -= shares;
            act.addTrade(new TradeRecord(now, stock.code, stock.name, stock.market, "sell", price, shares, date, (price - target.buyPrice) * shares));
        } else {
            if (target == null) {
                target = new Holding(stock.code, stock.name, stock.market, price, shares, date, now, 0L);
                act.holdings.add(target);
            } else {
                target.buyPrice = (target.buyPrice * target.shares + price * shares) / (target.shares + shares);
                target.shares += shares;
            }
            act.addTrade(new TradeRecord(now, stock.code, stock.name, stock.market, "buy", price, shares, date, 0.0));
        }
        boolean soldOut = target.shares == 0;
        if (soldOut) act.holdings.remove(target);
        act.saveHoldings();
        String token = PrefsStore.getString(act, "flutter.auth_token");
        Holding synced = target;
        if (token != null) new Thread(() -> {
            if (soldOut) remove(act, token, synced);
            else upload(act, token, synced);
        }).start();
        act.bottomSheet.dismiss();
        act.rerender();
        act.refreshQuotes(false);
    }

    /** Sends the holding to the server (once at a time per holding) and keeps the server's id. */
    public static void upload(SimulatedStockActivity act, String token, Holding h) {
        String key = String.valueOf(h.createdAt);
        if (!act.pendingSyncKeys.add(key)) return;
        Holding saved = act.upsertRemoteHolding(token, h);
        act.pendingSyncKeys.remove(key);
        if (saved != null && h.remoteId != saved.remoteId) {
            h.remoteId = saved.remoteId;
            act.runOnUiThread(act::saveHoldings);
        }
    }

    /** Removes the holding on the server when it has a server id. */
    public static void remove(SimulatedStockActivity act, String token, Holding h) {
        String key = String.valueOf(h.createdAt);
        if (h.remoteId == 0L || !act.pendingDeleteKeys.add(key)) return;
        act.deleteRemoteHolding(token, h.remoteId);
        act.pendingDeleteKeys.remove(key);
    }
}
