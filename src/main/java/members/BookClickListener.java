/*
 * Asks for confirmation before removing one invitee from the event shown in
 * SomedayEventDetailActivity, then sends the removal from a new thread with the stored auth token.
 * On success it sets the activity's dirty flag and reloads the event with the same token.
 */
package members;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import org.json.JSONObject;

import events.FileIconUtils;
import events.Invitee;
import prefs.PrefsStore;

/** 8: 移除 a member from SomedayEventDetailActivity's event (asks first), then shows the event again. */
public final class BookClickListener implements View.OnClickListener {
    private final SomedayEventDetailActivity a;
    private final Invitee invitee;

    public BookClickListener(SomedayEventDetailActivity a, int n, Invitee invitee) {
        this.a = a;
        this.invitee = invitee;
    }

    @Override
    public void onClick(View v) {
        // The token is read when the click happens, before the dialog opens, and the lambdas
        // capture that value.
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new AlertDialog.Builder(a).setMessage("将「" + invitee.name + "」移出这个事件？").setNegativeButton("取消", null)
                .setPositiveButton("移除", (d, w) -> new Thread(() -> {
                    try {
                        FileIconUtils.post(a, "remove", token, new JSONObject().put("user_id", invitee.id), () -> {
                            a.dirty = true;
                            a.loadEvent(token);
                        });
                    } catch (org.json.JSONException e) {
                        // Runnable cannot throw a checked exception, so a JSONException from put
                        // is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }).start()).show();
    }
}
