/*
 * Dispatches the simulated stock screen's actions by n, either from a click or as a Kotlin
 * Function0, and holds static helpers. back and open move between the overview and one stock's
 * detail through selectedStock. work either uploads holdings or runs a stock search and fills a
 * list with tappable results on the UI thread.
 */
package stocks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;
import textviews.TextViewHelper;

/**
 * SimulatedStockActivity's actions: 0 and 5 refresh the holdings' quotes, 1/2 show the holdings / trades tab,
 * 3 refreshes the open stock's quote, 4 goes back (detail to overview, overview closes).
 */
public final class ScreenAction implements Function0, View.OnClickListener {
    private final SimulatedStockActivity act;
    private final int n;

    public ScreenAction(SimulatedStockActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
            case 5:
                act.refreshHoldings(true);
                break;
            case 1:
            case 2:
                // n 1 selects tab 0 and n 2 selects tab 1.
                act.selectedTab = n - 1;
                act.rerender();
                break;
            case 3:
                act.refreshQuotes(true);
                break;
            case 4:
                back(act);
                break;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    public static void back(SimulatedStockActivity act) {
        // A non-null selectedStock means the detail is showing, so back returns to the overview
        // instead of closing.
        if (act.selectedStock != null) act.showHome();
        else act.finish();
    }

    /** Opens the stock's detail and loads its quote. */
    public static void open(SimulatedStockActivity act, StockRef stock) {
        act.selectedStock = stock;
        // The old quote is cleared before the rerender so the previous stock's data is not shown
        // for the new one.
        act.quoteData = null;
        act.rerender();
        act.refreshQuotes(false);
    }

    /** Background work of tasks.BackgroundTask: 4 uploads the holdings not yet on the server, 5 searches stocks. */
    public static void work(SimulatedStockActivity act, int kind, List holdings, String tokenOrKeyword, Object view) {
        if (kind == 4) {
            // For kind 4 the string is the auth token, and upload itself skips a holding whose
            // sync is already pending.
            for (Object h : holdings) ConfirmClickListener.upload(act, tokenOrKeyword, (Holding) h);
            return;
        }
        JSONArray found = null;
        try {
            // Any other kind is a search with the string as keyword. A failed request leaves found
            // null and shows "search failed" with the last error, while an empty list shows a
            // no-match hint.
            found = act.requestJson("/api/stock/search", Collections.singletonMap("keyword", tokenOrKeyword)).optJSONArray("list");
        } catch (Exception e) {
            act.lastError = e.getMessage();
        }
        JSONArray rows = found;
        LinearLayout list = (LinearLayout) view;
        act.runOnUiThread(() -> {
            list.removeAllViews();
            if (rows == null || rows.length() == 0) {
                list.addView(act.createHintText(rows == null ? act.withLastError("搜索失败") : "未找到相关股票"));
                return;
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.optJSONObject(i);
                StockRef stock = new StockRef(o.optString("code"), o.optString("name"), o.optString("market"));
                TextView row = TextViewHelper.createTextView(act, stock.name + "  " + stock.code, 14.0F);
                row.setTextColor(act.textColor());
                row.setPadding(act.dp(4), act.dp(12), act.dp(4), act.dp(12));
                // Tapping a result closes the bottom sheet and opens that stock's detail.
                row.setOnClickListener(v -> {
                    act.bottomSheet.dismiss();
                    open(act, stock);
                });
                list.addView(row);
            }
        });
    }
}
