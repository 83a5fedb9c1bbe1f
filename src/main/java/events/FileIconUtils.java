package events;

import android.view.View;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;

/**
 * 0: loads SomedayEventDetailActivity's event (GET /someday/events/{id}) into eventDraft and invitees and shows it, with
 * the more button for its creator; an unknown event closes the screen with its message. {@link #post} sends the
 * screen's other requests.
 */
public final class FileIconUtils implements Runnable {
    private final SomedayEventDetailActivity a;
    private final String token;

    public FileIconUtils(SomedayEventDetailActivity a, String token, int n) {
        this.a = a;
        this.token = token;
    }

    @Override
    public void run() {
        JSONObject res = call(() -> ApiClient.request(0, "/someday/events/" + a.eventDraft.eventId, token));
        a.runOnUiThread(() -> {
            if (res.optInt("code") != 200) {
                DimenUtils.showToast(a, res.optString("message", "加载失败"), ToastType.ERROR);
                a.finish();
                return;
            }
            JSONObject o = res.optJSONObject("data");
            EventDraft d = a.eventDraft;
            d.title = o.optString("title");
            d.date = o.optString("event_date");
            d.note = o.optString("note");
            d.type = o.optBoolean("is_countdown", true) ? 0 : 1;
            d.active = d.type == 0;
            d.imageUrl = o.optString("image").isEmpty() ? null : o.optString("image");
            d.editable = o.optBoolean("is_owner");
            d.status = o.optString("status");
            d.inviterName = o.optString("inviter_name");
            d.colorHex = o.optString("ecg_color");
            d.repeat = o.optString("repeat_type", "none");
            d.repeatInterval = Math.max(1, o.optInt("repeat_interval", 1));
            a.invitees.clear();
            JSONArray members = o.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                JSONObject m = members.optJSONObject(i);
                a.invitees.add(new Invitee(m.optLong("id"), m.optString("name"), m.optString("avatar"), m.optBoolean("creator"), m.optBoolean("pending")));
            }
            a.rootLayout.findViewWithTag("invite_action").setVisibility(d.editable ? View.VISIBLE : View.INVISIBLE);
            a.renderContent();
        });
    }

    interface Request {
        JSONObject send();
    }

    static JSONObject call(Request request) {
        try {
            return request.send();
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /**
     * POSTs body to the event's path + action with the token (on the calling thread); then on the UI thread shows its
     * error, or marks the list for a refresh and runs done.
     */
    public static void post(SomedayEventDetailActivity a, String action, String token, JSONObject body, Runnable done) {
        JSONObject res = call(() -> ApiClient.post("/someday/events/" + a.eventDraft.eventId + "/" + action, token, body));
        a.runOnUiThread(() -> {
            if (res.optInt("code") != 200) {
                DimenUtils.showToast(a, res.optString("message", "操作失败"), ToastType.ERROR);
                return;
            }
            com.dorvitra.master.ui.tools.someday.SomedayActivity.needsRefresh = true;
            done.run();
        });
    }
}
