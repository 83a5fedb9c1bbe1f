/*
 * Fetches diary statistics and, back on the UI thread, either shows an error toast or, if the
 * activity is still in view mode 1, replaces its content with a totals row and a month bar chart.
 * A request that throws a RuntimeException becomes an empty object, which fails the code check and
 * so shows the 加载失败 fallback.
 */
package diaryui;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.diary.DiaryActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;

/** DiaryActivity's history tab: loads the stats (GET /diary/stats), then shows the totals and this year's entries per month. */
public final class MonthData implements Runnable {
    private final String token;
    private final DiaryActivity a;

    public MonthData(String token, DiaryActivity a) {
        this.token = token;
        this.a = a;
    }

    @Override
    public void run() {
        JSONObject res;
        try {
            res = ApiClient.request(0, "/diary/stats", token);
        } catch (RuntimeException e) {
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code") != 200 || data == null) {
                DimenUtils.showToast(a, answer.optString("message", "加载失败"), ToastType.ERROR);
                return;
            }
            // viewMode is read when the result arrives, so a response for a tab the user has left
            // does not replace that tab's content.
            if (a.viewMode == 1) show(data);
        });
    }

    private void show(JSONObject data) {
        a.cachedState = this;
        JSONArray months = data.optJSONArray("months");
        // Calendar.MONTH is 0-based, so it indexes months directly. year sums every month and max
        // scales the bars: months [3,0,5] gives year 8 and max 5, and in March 本月 shows 5.
        int month = Calendar.getInstance().get(Calendar.MONTH), year = 0, max = 0;
        for (int i = 0; i < months.length(); i++) {
            year += months.optInt(i);
            max = Math.max(max, months.optInt(i));
        }
        LinearLayout page = new LinearLayout(a);
        page.setOrientation(LinearLayout.VERTICAL);
        int pad = DimenUtils.dp(a, 16);
        page.setPadding(pad, pad, pad, pad);
        LinearLayout totals = new LinearLayout(a);
        totals.setBackgroundColor(a.getAccentColor());
        totals.setPadding(pad, pad, pad, pad);
        totals.addView(a.createStatCard("总篇数", String.valueOf(data.optInt("total"))));
        totals.addView(a.createStatCard("今年", String.valueOf(year)));
        totals.addView(a.createStatCard("本月", String.valueOf(months.optInt(month))));
        page.addView(totals);
        int maxCount = max;
        page.addView(a.createCard("月度记录", data.optInt("year") + "年", card -> {
            LinearLayout bars = new LinearLayout(a);
            // Bar labels are 1-based, and the current month's bar is highlighted.
            for (int i = 0; i < months.length(); i++) bars.addView(a.createBarColumn(months.optInt(i), maxCount, (i + 1) + "月", i == month));
            ((LinearLayout) card).addView(bars);
            return null;
        }), a.createTopMarginParams());
        ScrollView scroll = new ScrollView(a);
        scroll.addView(page);
        a.contentArea.removeAllViews();
        a.contentArea.addView(scroll);
    }
}
