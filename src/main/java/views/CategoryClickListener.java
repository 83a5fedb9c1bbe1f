/*
 * Loads one tab of the report-management screen on a worker thread and builds its content on the
 * UI thread. The tab picks the endpoint: tab 0 loads pending and tab 1 handled reports, parsed
 * into ReportEntry rows for renderList, while tab 2 loads restricted accounts, drawn here as badge
 * rows with a lift button. A failed request, or a response without a data array, shows the server
 * message or a fallback text in the content area.
 */
package views;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.moderation.ReportManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;
import reports.ReportEntry;
import reports.ReportItemClickListener;
import reports.ReportUtils;

/** ReportManageActivity's tab load (4): tabs 0/1 GET /report/list?status=pending|handled → renderList; tab 2 GET /report/restricted → badges with 解除限制. */
public final class CategoryClickListener implements Runnable {
    private final int tab;
    private final ReportManageActivity activity;

    public CategoryClickListener(int tab, ReportManageActivity activity, int kind) {
        this.tab = tab;
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject res = null;
        try {
            // The auth token is read from preferences on each run. Any exception leaves res null,
            // which the UI step treats as a failure.
            res = ApiClient.request(0, tab == 2 ? "/report/restricted" : "/report/list?status=" + (tab == 0 ? "pending" : "handled"), PrefsStore.getString(activity, "flutter.auth_token"));
        } catch (Exception ignored) {
        }
        JSONArray data = res == null ? null : res.optJSONArray("data");
        // When res is present but has no message field, the fallback text is used as well.
        String error = res == null ? "加载失败" : res.optString("message", "加载失败");
        activity.runOnUiThread(() -> {
            // A response for a tab the user has already left is dropped, so a slow load cannot
            // overwrite the newer tab's content.
            if (activity.tab != tab) return;
            if (data == null) {
                activity.contentWrap.removeAllViews();
                activity.contentWrap.addView(text(error));
            } else if (tab == 2) {
                showRestricted(data);
            } else {
                List<ReportEntry> items = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject o = data.optJSONObject(i);
                    ReportEntry e = new ReportEntry();
                    e.id = o.optLong("id");
                    e.userId = o.optLong("user_id");
                    e.type = o.optString("type");
                    e.nickname = o.optString("nickname");
                    e.createdAt = o.optString("created_at");
                    e.remark = o.optString("remark");
                    // A JSON null handler is kept as Java null, distinct from an empty string.
                    e.handler = o.isNull("handler") ? null : o.optString("handler");
                    e.status = o.optString("status");
                    items.add(e);
                }
                // The second argument is true only on the pending tab.
                activity.renderList(items, tab == 0);
            }
        });
    }

    private TextView text(String s) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(activity.textSecondary());
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 60, 0, 0);
        return t;
    }

    private void showRestricted(JSONArray data) {
        activity.contentWrap.removeAllViews();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty array shows a placeholder text instead of a blank list.
        if (data.length() == 0) list.addView(text("暂无被限制账号"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            long userId = o.optLong("user_id");
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(36, 24, 36, 24);
            // Width 0 with weight 1 lets the badge fill the row while the lift button keeps its
            // own width at the right.
            row.addView(activity.buildUserBadge(userId, o.optString("nickname"), o.optString("avatar"), ReportUtils.statusLabel(o.optString("status"))), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView lift = new TextView(activity);
            lift.setText("解除限制");
            lift.setTextColor(0xFF2B6CF6);
            // userId is a per-row local, so each button sends the id of its own account.
            lift.setOnClickListener(v -> ReportItemClickListener.send(activity, "/report/unrestrict", "user_id", userId));
            row.addView(lift);
            list.addView(row);
        }
        ScrollView sv = new ScrollView(activity);
        sv.addView(list);
        activity.contentWrap.addView(sv);
    }
}
