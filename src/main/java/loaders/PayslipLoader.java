/*
 * Fetches quotes for each code in turn on the calling thread and keeps the non-empty results in
 * code order. It then posts them to PreMarketValuationActivity's main handler, which also clears
 * the loading flag. A failing code does not stop the others.
 */
package loaders;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;

import java.util.LinkedHashMap;
import java.util.List;

import market.MonthData;

/**
 * Background load of PreMarketValuationActivity (case 10): fetches every category code of the
 * tab, then hands the quotes, the newest update time or the first error to the screen on the main
 * thread.
 */
public final class PayslipLoader implements Runnable {
    private final List<String> codes;
    private final PreMarketValuationActivity activity;

    public PayslipLoader(List<String> codes, int n, PreMarketValuationActivity activity) {
        this.codes = codes;
        this.activity = activity;
    }

    @Override
    public void run() {
        LinkedHashMap<String, List<MonthData>> quotes = new LinkedHashMap<>();
        String header = "";
        String error = "";
        for (String code : codes) {
            try {
                List<MonthData> items = activity.fetchQuotes(code);
                if (!items.isEmpty()) {
                    quotes.put(code, items);
                }
                for (MonthData item : items) {
                    // Keeps the greatest updateTime by string comparison, which is the newest only
                    // if all times share one sortable format. The empty starting value loses to
                    // any non-empty time.
                    if (item.updateTime.compareTo(header) > 0) {
                        header = item.updateTime;
                    }
                }
            } catch (Exception e) {
                // Only the first failure's message is kept, with a fallback text when that failure
                // has no message.
                if (error.isEmpty()) {
                    error = e.getMessage() != null && !e.getMessage().isEmpty() ? e.getMessage() : "加载失败";
                }
            }
        }
        String headerText = header;
        // The error is shown only when no code returned data. For example, one failing code among
        // three that returned quotes leaves the error empty.
        String errorMessage = quotes.isEmpty() ? error : "";
        activity.getMainHandler().post(() -> {
            activity.setQuotesByTab(quotes);
            activity.setHeaderText(headerText);
            activity.setErrorMessage(errorMessage);
            activity.setLoading(false);
            activity.renderContent();
        });
    }
}
