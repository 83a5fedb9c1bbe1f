/*
 * Fetches the quotes for one futures category off the UI thread, then applies the result on the UI
 * thread and rebuilds the screen. The sub-category is read from the activity once, when the task
 * starts.
 */
package w8;

import com.dorvitra.master.ui.tools.futurespricequery.FuturesPriceQueryActivity;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import z4.ActivityTask;

/** 13: FuturesPriceQueryActivity's quotes of a category (and its selected sub-category) from GET /futures/quotes. */
public final class BackgroundTask implements Runnable {
    private final FuturesPriceQueryActivity a;
    private final String category;

    public BackgroundTask(FuturesPriceQueryActivity a, int n, String category) {
        this.a = a;
        this.category = category;
    }

    @Override
    public void run() {
        String sub = a.selectedFilter;
        // Both query values are URL-encoded as UTF-8, and with no selected sub-category the sub
        // parameter is left out.
        JSONObject data = ActivityTask.fetch(a, "/futures/quotes?category=" + URLEncoder.encode(category, StandardCharsets.UTF_8)
                + (sub == null ? "" : "&sub=" + URLEncoder.encode(sub, StandardCharsets.UTF_8)));
        a.runOnUiThread(() -> {
            // An answer for a category no longer selected is dropped.
            if (!category.equals(a.selectedCategory)) return;
            // The loading flag is cleared on success and on failure alike, and a null result keeps
            // the old quoteData and only sets the error message.
            a.loadingQuotes = false;
            if (data == null) {
                a.errorMessage = "行情加载失败，请稍后重试";
            } else {
                a.quoteData = data;
                // updateTime becomes 0 when the response has no such field.
                a.updateTime = data.optLong("updateTime");
            }
            a.rebuildUi();
        });
    }
}
