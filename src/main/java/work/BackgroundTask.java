/*
 * Fetches gold quotes off the UI thread, then redraws GoldPriceQueryActivity's quote views on it.
 * run hands the GET /gold/quotes response to parseQuotes and notes whether that worked. It then
 * posts a block that reads the activity's quotes and latestTime to rebind both cards, rebuild the
 * detail list and set the status line.
 */
package work;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.goldpricequery.GoldPriceQueryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import quote.QuoteData;

/** 3: GoldPriceQueryActivity's quotes from GET /gold/quotes (httpGet, parseQuotes), then the cards, details and status line. */
public final class BackgroundTask implements Runnable {
    private final GoldPriceQueryActivity a;

    public BackgroundTask(int n, GoldPriceQueryActivity a) {
        this.a = a;
    }

    @Override
    public void run() {
        boolean ok;
        // Any exception from the request or the parsing counts as a failure, and the redraw below
        // still uses whatever a.quotes holds.
        try {
            a.parseQuotes(a.httpGet("/gold/quotes"));
            ok = true;
        } catch (Exception e) {
            ok = false;
        }
        // Copied to an effectively final local so the posted lambda can capture it.
        boolean loaded = ok;
        a.runOnUiThread(() -> {
            // OR-ing keeps loaded true after a later failed refresh, once any load has succeeded.
            a.loaded |= loaded;
            a.setContentVisible(false);
            a.primaryCard.bind(a.quotes);
            a.secondaryCard.bind(a.quotes);
            // Cleared first so each run leaves one row per quote rather than adding to the
            // previous run's rows.
            a.detailList.removeAllViews();
            for (QuoteData q : a.quotes.values()) {
                TextView row = new TextView(a);
                row.setText(q.key + "  开 " + GoldPriceQueryActivity.formatDecimal(q.open, q.digits) + "  高 " + GoldPriceQueryActivity.formatDecimal(q.high, q.digits)
                        + "  低 " + GoldPriceQueryActivity.formatDecimal(q.low, q.digits) + (q.unit.isEmpty() ? "" : "  " + q.unit));
                row.setTextSize(12f);
                row.setTextColor(a.mutedColor());
                row.setPadding(0, a.dp(6), 0, 0);
                a.detailList.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // On success the line shows latestTime as month-day and 24-hour time; otherwise it
            // offers a retry. Either way the line is then made visible.
            a.statusTv.setText(loaded ? "更新于 " + new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA).format(new Date(a.latestTime)) + "，点击刷新"
                    : "行情加载失败，点击重试");
            a.statusTv.setVisibility(View.VISIBLE);
        });
    }
}
