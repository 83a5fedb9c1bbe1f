/*
 * Sends an official broadcast on a worker thread and reports back on the UI thread. The request
 * body merges content, audience, the optional card and every recipient key, and is posted with the
 * stored auth token. The UI step always clears activity.sending and refreshes the send button
 * before showing the result, so sending is possible again after a failure too. On success it
 * stores a new PendingRunnable in activity.pendingRunnable and schedules it on activity.handler.
 */
package tasks;

import com.dorvitra.master.ui.messages.OfficialConsoleActivity;

import org.json.JSONObject;

import java.util.Iterator;

import api.ApiClient;
import console.PendingRunnable;
import prefs.PrefsStore;

/**
 * OfficialConsoleActivity's send (case 15), in the background: POST /official/broadcast {content, card?,
 * audience, user_ids | max_version} -> {id, total}; then shows the task, or the server's message, and
 * follows the task's progress with a PendingRunnable.
 */
public final class ViewFactory implements Runnable {
    private final OfficialConsoleActivity activity;
    private final JSONObject card, recipients;
    private final String audience, content;

    public ViewFactory(OfficialConsoleActivity activity, JSONObject card, String audience, JSONObject recipients, String content, int kind) {
        this.activity = activity;
        this.card = card;
        this.audience = audience;
        this.recipients = recipients;
        this.content = content;
    }

    @Override
    public void run() {
        JSONObject res;
        try {
            // putOpt leaves card out of the body when it is null.
            JSONObject body = new JSONObject().put("content", content).put("audience", audience).putOpt("card", card);
            for (Iterator<String> keys = recipients.keys(); keys.hasNext(); ) {
                String key = keys.next();
                body.put(key, recipients.get(key));
            }
            res = ApiClient.post("/official/broadcast", PrefsStore.getString(activity, "flutter.auth_token"), body);
        } catch (Exception e) {
            // Any failure gives an empty reply, whose code 0 leads to the failure text with the
            // default 网络错误.
            res = new JSONObject();
        }
        JSONObject answer = res, task = res.optJSONObject("data");
        activity.runOnUiThread(() -> {
            activity.sending = false;
            activity.updateSendButton();
            if (answer.optInt("code") != 200 || task == null) {
                activity.resultText.setText("发送失败：" + answer.optString("message", "网络错误"));
                return;
            }
            activity.resultText.setText("群发任务 #" + task.optLong("id") + " 已创建，共 " + task.optInt("total") + " 位用户");
            activity.pendingRunnable = new PendingRunnable(activity, task.optLong("id"));
            // The first progress check runs 1500 ms after the task is created.
            activity.handler.postDelayed(activity.pendingRunnable, 1500);
        });
    }
}
