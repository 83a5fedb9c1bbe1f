/*
 * Loads the admin list for AdminManageActivity off the main thread and rebuilds its wrap container
 * on the UI thread. The kind passed in is never read, and target is always cast to
 * AdminManageActivity. Each row shows the nickname and id, plus a 移除 link that sends that id to
 * /admin/remove through AdminActionListener.
 */
package common;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.moderation.AdminManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiClient;
import prefs.PrefsStore;
import reports.AdminActionListener;

/** Background loads: 18 fills AdminManageActivity's list from GET /admin/list, each row with a 移除 action. */
public final class BackgroundJob implements Runnable {
    private final int kind;
    private final Object target;

    public BackgroundJob(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        AdminManageActivity activity = (AdminManageActivity) target;
        JSONObject res = null;
        // A failed request leaves res null, which is shown as 加载失败.
        try {
            res = ApiClient.request(0, "/admin/list", PrefsStore.getString(activity, "flutter.auth_token"));
        } catch (Exception ignored) {
        }
        JSONArray list = res == null ? null : res.optJSONArray("data");
        String error = res == null ? "加载失败" : res.optString("message", "加载失败");
        activity.runOnUiThread(() -> {
            // The container is cleared first so a reload does not duplicate rows.
            activity.wrap.removeAllViews();
            if (list == null || list.length() == 0) {
                TextView t = new TextView(activity);
                // A null list means the request failed or data was not an array, so the message is
                // shown; an empty array shows 暂无管理员.
                t.setText(list == null ? error : "暂无管理员");
                t.setTextColor(activity.textSecondary());
                t.setGravity(Gravity.CENTER);
                activity.wrap.addView(t);
                return;
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.optJSONObject(i);
                // The id is kept as a string per row so each 移除 lambda posts its own admin.
                String id = String.valueOf(a.optLong("id"));
                LinearLayout row = new LinearLayout(activity);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(0, 24, 0, 24);
                TextView name = new TextView(activity);
                name.setText(a.optString("nickname") + "（ID:" + id + "）");
                name.setTextSize(15f);
                name.setTextColor(activity.textPrimary());
                // Width 0 with weight 1 lets the name take the remaining space, which pushes 移除 to
                // the right edge.
                row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                TextView remove = new TextView(activity);
                remove.setText("移除");
                remove.setTextColor(0xFFE5484D);
                remove.setOnClickListener(v -> AdminActionListener.post(activity, "/admin/remove", id, "已移除"));
                row.addView(remove);
                activity.wrap.addView(row);
            }
        });
    }
}
