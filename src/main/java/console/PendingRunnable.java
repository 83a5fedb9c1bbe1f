/*
 * Polls one broadcast task and shows its progress. Each run fetches the task on a new background
 * thread using the stored auth token, then writes sent and total into resultText on the UI thread.
 * It reposts itself on the activity's handler every 3 seconds until status is "done". A thrown
 * RuntimeException and a response without a data object both show the retry text and poll again.
 */
package console;

import com.dorvitra.master.ui.messages.OfficialConsoleActivity;

import org.json.JSONObject;

import api.ApiClient;
import prefs.PrefsStore;

/** Posted after a broadcast task is created: GET /official/broadcast/task?id= and shows its progress, again every 3 s until done. */
public final class PendingRunnable implements Runnable {
    private final OfficialConsoleActivity activity;
    private final long taskId;

    public PendingRunnable(OfficialConsoleActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // The runnable is posted on the main handler, so every run starts its own thread to keep
        // the request off the UI thread.
        new Thread(() -> {
            JSONObject task;
            try {
                task = ApiClient.request(0, "/official/broadcast/task?id=" + taskId, PrefsStore.getString(activity, "flutter.auth_token")).optJSONObject("data");
            } catch (RuntimeException e) {
                task = null;
                activity.runOnUiThread(() -> {
                    activity.resultText.setText("群发任务 #" + taskId + "：查询失败，3 秒后重试");
                    // Inside the lambda, this is still the PendingRunnable, so the retry reruns
                    // the whole poll.
                    activity.handler.postDelayed(this, 3000);
                });
                return;
            }
            JSONObject t = task;
            activity.runOnUiThread(() -> {
                if (t == null) {
                    activity.resultText.setText("群发任务 #" + taskId + "：查询失败，3 秒后重试");
                    activity.handler.postDelayed(this, 3000);
                    return;
                }
                // Any status other than "done" keeps polling. For example, sent 40 of total 100
                // shows "已发送 40 / 100" and polls again 3 s later.
                boolean done = "done".equals(t.optString("status"));
                activity.resultText.setText("群发任务 #" + taskId + "：已发送 " + t.optInt("sent") + " / " + t.optInt("total") + (done ? "，已完成" : ""));
                if (!done) activity.handler.postDelayed(this, 3000);
            });
        }).start();
    }
}
