/*
 * Fetches a template's item strings on the calling thread and applies them on the UI thread. On
 * success the activity's items are replaced and its tags redrawn. On any failure a toast is shown
 * and loadTemplate is called with the default template and id -1, so the list is not left empty.
 */
package tasks;

import com.dorvitra.master.ui.tools.lifecompletedlist.LifeCompletedListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import widgets.ToastUtils;

/**
 * Background task: 9 LifeCompletedListActivity fetches its template by id (GET
 * /life-list/templates/{id}) and shows its items; on failure it says so and shows the built-in list.
 */
public final class TemplateLoader implements Runnable {
    private final long id;
    private final String token;
    private final Object target;
    private final int n;

    public TemplateLoader(long id, String token, Object target, int n) {
        this.id = id;
        this.token = token;
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 9:
                LifeCompletedListActivity activity = (LifeCompletedListActivity) target;
                List<String> items = new ArrayList<>();
                String error = null;
                try {
                    JSONObject res = ApiClient.request(0, "/life-list/templates/" + id, token);
                    // A code other than 200 yields no array, so the server's message, or a fixed
                    // fallback, becomes the error. A 200 answer lacking data or items makes
                    // getJSONObject or getJSONArray throw and takes the catch path.
                    JSONArray array = res.optInt("code") == 200 ? res.getJSONObject("data").getJSONArray("items") : null;
                    if (array == null) error = res.optString("message", "模板加载失败");
                    else for (int i = 0; i < array.length(); i++) items.add(array.getString(i));
                } catch (Exception e) {
                    // Network, parse and type errors all share one fixed message.
                    error = "模板加载失败";
                }
                // Copied to a final local so the lambda can capture it; items is not changed on
                // this thread after this point.
                String shown = error;
                activity.runOnUiThread(() -> {
                    if (shown != null) {
                        ToastUtils.show(activity, shown);
                        activity.loadTemplate("默认模板", -1L);
                        return;
                    }
                    // The list is cleared and refilled only on the UI thread, so the worker never
                    // changes it while it is on screen.
                    activity.items.clear();
                    activity.items.addAll(items);
                    activity.renderTags();
                });
                break;
        }
    }
}
