/*
 * Looks up the OAuth client named by AuthorizeActivity.clientId on a background thread. Then, on
 * the UI thread, it clears loadingProfile and either shows an error or stores the client's name
 * and scheme and builds the consent view.
 */
package authactions;

import api.ApiClient;

import com.dorvitra.master.ui.auth.AuthorizeActivity;

import org.json.JSONObject;

/** Background work of AuthorizeActivity (case 0): loads the requesting app's name and scheme, then shows the consent page. */
public final class SharedPrefsProvider implements Runnable {
    private final AuthorizeActivity a;

    public SharedPrefsProvider(AuthorizeActivity a, int n) {
        this.a = a;
    }

    @Override
    public void run() {
        JSONObject data = null;
        try {
            // The id is URL-encoded so characters such as & or spaces cannot break the query, and
            // any failure leaves data null.
            data = ApiClient.request(0, "/oauth/client?client_id=" + java.net.URLEncoder.encode(a.clientId, "UTF-8"), null).optJSONObject("data");
        } catch (Exception ignored) {
        }
        JSONObject client = data;
        a.runOnUiThread(() -> {
            a.loadingProfile = false;
            if (client == null) {
                a.showError("授权请求无效");
                return;
            }
            a.clientName = client.optString("name");
            a.customScheme = client.optString("scheme");
            a.buildConsentView();
        });
    }
}
