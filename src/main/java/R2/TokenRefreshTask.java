/*
 * Reloads the account's phone number on a background thread and redraws AccountSecurityActivity.
 * The phone is written to preferences off the main thread; only the rebuild goes through
 * runOnUiThread.
 */
package R2;

import com.dorvitra.master.ui.settings.AccountSecurityActivity;

import org.json.JSONObject;

import api.ApiClient;
import prefs.PrefsStore;

/** AccountSecurityActivity's refresh (case 1): the account's phone from GET /user/profile into "flutter.phone", then a redraw. */
public final class TokenRefreshTask implements Runnable {
    private final AccountSecurityActivity activity;

    public TokenRefreshTask(AccountSecurityActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject profile;
        try {
            profile = ApiClient.request(0, "/user/profile", PrefsStore.getString(activity, "flutter.auth_token")).optJSONObject("data");
        } catch (RuntimeException e) {
            // A runtime failure, or a response with no data, leaves the stored phone unchanged.
            return;
        }
        if (profile == null) return;
        // A JSON null phone is stored as an empty string, since optString would give the text
        // null.
        PrefsStore.prefs(activity).edit().putString("flutter.phone", profile.isNull("phone") ? "" : profile.optString("phone")).apply();
        activity.runOnUiThread(activity::rebuildContent);
    }
}
