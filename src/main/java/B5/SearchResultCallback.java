/*
 * Handles the reply to an account-book search. A reply whose serial no longer matches the screen's
 * current one is ignored; otherwise the request time is recorded, BookRepository.data unwraps the
 * envelope, and the summary line and a card of records are rebuilt.
 */
package B5;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

import I2.UiFactory;
import U2.BookRepository;
import U2.ThemeColors;
import functions.Consumer;

/**
 * Case 3: the answer to AccountBookSearchActivity's search number serial. A reply to an older
 * search is dropped; otherwise the summary line and the matching records are shown.
 */
public final class SearchResultCallback implements Consumer {
    private final int serial;
    private final AccountBookSearchActivity a;

    public SearchResultCallback(int serial, AccountBookSearchActivity a, int n) {
        this.serial = serial;
        this.a = a;
    }

    @Override
    public Object accept(Object envelope) {
        // Stale replies are dropped before anything on screen changes, so a slow earlier search
        // cannot overwrite a newer one's results.
        if (serial != a.getRequestSerial()) return null;
        a.setLastRequestTime(System.currentTimeMillis());
        Object data = BookRepository.data(a, envelope);
        // A null payload shows the failure text and returns before removeAllViews, so the previous
        // results stay in place.
        if (data == null) {
            a.summaryView.setText("查询失败");
            return null;
        }
        JSONObject result = (JSONObject) data;
        JSONArray records = result.optJSONArray("records");
        ThemeColors t = a.themeColors();
        a.summaryView.setText("共 " + result.optInt("count") + " 条 · 支出 ¥" + yuan(result.optLong("expense")) + " · 收入 ¥" + yuan(result.optLong("income")));
        // Old rows are cleared only after a successful reply, and a fresh card is added even when
        // no record matches, to hold the empty-state text.
        a.resultsHost.removeAllViews();
        LinearLayout card = a.createCardLayout();
        card.setPadding(UiFactory.dp(a, 16), UiFactory.dp(a, 8), UiFactory.dp(a, 16), UiFactory.dp(a, 8));
        a.resultsHost.addView(card);
        if (records == null || records.length() == 0) {
            TextView empty = UiFactory.label(a, "没有符合条件的记录", 13f, t.secondaryText);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, UiFactory.dp(a, 16), 0, UiFactory.dp(a, 16));
            card.addView(empty);
            return null;
        }
        for (int i = 0; i < records.length(); i++) {
            JSONObject r = records.optJSONObject(i);
            LinearLayout row = UiFactory.horizontalLayout(a, 16);
            row.setPadding(0, UiFactory.dp(a, 10), 0, UiFactory.dp(a, 10));
            LinearLayout col = UiFactory.verticalLayout(a);
            String title = r.optString("title");
            // An empty title falls back to the category; optString gives "" for a missing key, so
            // a record without a title also shows its category.
            col.addView(UiFactory.label(a, title.isEmpty() ? r.optString("category") : title, 15f, t.primaryText, true));
            String note = r.optString("note");
            col.addView(UiFactory.label(a, r.optString("date") + " · " + r.optString("category") + (note.isEmpty() ? "" : " · " + note), 12f, t.secondaryText));
            row.addView(col, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            String type = r.optString("type");
            // Only "expense" and "income" get a sign and a red or green colour; any other type
            // shows an unsigned amount in the primary text colour.
            String sign = "expense".equals(type) ? "-" : "income".equals(type) ? "+" : "";
            row.addView(UiFactory.label(a, sign + "¥" + yuan(r.optLong("amount")), 15f,
                    "expense".equals(type) ? 0xFFF04438 : "income".equals(type) ? 0xFF22A06B : t.primaryText, true));
            card.addView(row);
        }
        return null;
    }

    /**
     * Converts cents to yuan with two decimals, e.g. 12345 gives "123.45" and -50 gives "-0.50";
     * Locale.ROOT keeps the dot as separator.
     */
    static String yuan(long cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }
}
