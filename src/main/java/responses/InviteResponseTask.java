package responses;

import com.dorvitra.master.ui.tools.someday.SomedayEventDetailActivity;

import org.json.JSONObject;

import events.FileIconUtils;

/** 14: answers the invite to SomedayEventDetailActivity's event: accepted shows it again, declined closes it. */
public final class InviteResponseTask implements Runnable {
    private final SomedayEventDetailActivity a;
    private final String token;
    private final boolean accept;

    public InviteResponseTask(SomedayEventDetailActivity a, String action, String token, boolean accept, int n) {
        this.a = a;
        this.token = token;
        this.accept = accept;
    }

    @Override
    public void run() {
        JSONObject body;
        try {
            body = new JSONObject().put("accept", accept);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        FileIconUtils.post(a, "respond", token, body, () -> {
            if (accept) {
                a.loadEvent(token);
            } else {
                a.setResult(-1);
                a.finish();
            }
        });
    }
}
