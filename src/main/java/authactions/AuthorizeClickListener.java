/*
 * Handles AuthorizeActivity's buttons, chosen by n: 0 sends a null result, 1 asks /oauth/authorize
 * on a worker thread for a code for the signed-in user and sends it back, 2 and 3 close the
 * screen, and 4 opens LoginActivity. Case 1 reads the token from prefs and the activity's
 * clientId, codeChallenge, challengeMethod and scope.
 */
package authactions;

import android.content.Intent;
import android.view.View;

import api.ApiClient;

import com.dorvitra.master.ui.auth.AuthorizeActivity;
import com.dorvitra.master.ui.auth.LoginActivity;

import org.json.JSONObject;

import prefs.PrefsStore;

/**
 * Click dispatcher of AuthorizeActivity: 0 deny, 1 allow (asks the server for an authorization
 * code for the signed-in user), 2 the error page's button and 3 back (close), 4 open sign-in.
 */
public final class AuthorizeClickListener implements View.OnClickListener {
    private final AuthorizeActivity a;
    private final int n;

    public AuthorizeClickListener(AuthorizeActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.sendResult(null);
                break;
            case 1:
                // Disabled so repeated taps cannot start several requests; this listener never
                // enables it again.
                v.setEnabled(false);
                String token = PrefsStore.getString(a, "flutter.auth_token");
                new Thread(() -> {
                    String code = null;
                    try {
                        JSONObject body = new JSONObject().put("client_id", a.clientId).put("code_challenge", a.codeChallenge)
                                .put("challenge_method", a.challengeMethod).put("scope", a.scope);
                        JSONObject data = ApiClient.post("/oauth/authorize", token, body).optJSONObject("data");
                        // Any exception, or a response without data.code, leaves code null, which
                        // leads to the error page below.
                        if (data != null) code = data.optString("code", null);
                    } catch (Exception ignored) {
                    }
                    // This effectively final copy lets the UI-thread lambda capture the result.
                    String result = code;
                    a.runOnUiThread(() -> {
                        if (result != null) a.sendResult(result);
                        else a.showError("授权失败，请稍后重试");
                    });
                }).start();
                break;
            case 2:
            case 3:
                a.finish();
                break;
            case 4:
                a.startActivity(new Intent(a, LoginActivity.class));
                break;
        }
    }
}
