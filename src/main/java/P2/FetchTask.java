/*
 * Fetches the update log on a worker thread and hands the result to UpdateLogActivity on its UI
 * thread. Only n equal to 0 does anything, and the target must then be an UpdateLogActivity.
 */
package P2;

import api.ApiClient;

import com.dorvitra.master.ui.profile.UpdateLogActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/** Background-task dispatcher: 0 loads UpdateLogActivity's update log (GET /app/update-logs). */
public final class FetchTask implements Runnable {
    private final Object target;
    private final int n;

    public FetchTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 0) {
            UpdateLogActivity a = (UpdateLogActivity) target;
            JSONArray logs = null;
            String error;
            try {
                JSONObject res = ApiClient.request(0, "/app/update-logs", null);
                logs = res.optJSONArray("data");
                // A reply without a data array becomes an error: the server message, or 加载失败 when
                // it has none.
                error = logs == null ? res.optString("message", "加载失败") : null;
            } catch (RuntimeException e) {
                error = "网络连接失败，请稍后重试";
            }
            JSONArray shown = logs;
            String shownError = error;
            a.runOnUiThread(() -> {
                // On failure the previously loaded logs stay, while errorMessage and loading are
                // still reset before repainting.
                if (shown != null) a.updateLogs = shown;
                a.errorMessage = shownError;
                a.loading = false;
                a.populateList();
            });
        }
    }
}
