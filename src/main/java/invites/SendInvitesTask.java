/*
 * Builds a JSON body from the friend ids and the activity's share type and posts it as an invite
 * with the token. The callback it passes then toasts, marks the activity dirty and reloads the
 * event.
 */
package invites;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import E8.DimenUtils;
import E8.ToastType;
import events.FileIconUtils;

/** 28: invites the friends (ids) to SomedayEventDetailActivity's event with its share type, then shows the event again. */
public final class SendInvitesTask implements Runnable {
    private final List<Object> ids;
    private final SomedayEventDetailActivity a;
    private final String token;

    public SendInvitesTask(List<Object> ids, SomedayEventDetailActivity a, String token, int n) {
        this.ids = ids;
        this.a = a;
        this.token = token;
    }

    @Override
    public void run() {
        JSONObject body;
        try {
            // A JSONException from building the body is rethrown unchecked, so run cannot fail
            // quietly here.
            body = new JSONObject().put("user_ids", new JSONArray(ids)).put("share_type", a.shareType);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        FileIconUtils.post(a, "invite", token, body, () -> {
            DimenUtils.showToast(a, "邀请已发送", ToastType.SUCCESS);
            // dirty is set before the reload, so the flag is already in place when loadEvent runs.
            a.dirty = true;
            a.loadEvent(token);
        });
    }
}
