/*
 * Loads the account's authorized apps on a background thread and draws them on the UI thread. run
 * fetches the list with the saved auth token and turns any exception into a null result. It then
 * hands that result to show through runOnUiThread. show either writes a status message into
 * loadingText or rebuilds listWrap with one card per app. Each card's revoke action posts the
 * client id on a new thread and, on success, asks the activity to load the list again, which
 * starts the cycle over.
 */
package R2;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.settings.AuthorizedAppsActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Worker of AuthorizedAppsActivity (case 0): loads the apps authorized on the account
 * (GET APPS_ENDPOINT + "/user/authorized-apps") into listWrap, each with a revoke action
 * (POST REVOKE_ENDPOINT + "/user/authorized-apps/revoke" {client_id}) that reloads the list.
 */
public final class AuthorizedAppsLoader implements Runnable {
    private final AuthorizedAppsActivity activity;

    /**
     * The int argument is not kept; only the activity is stored.
     */
    public AuthorizedAppsLoader(AuthorizedAppsActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject res;
        try {
            res = ApiClient.request(0, AuthorizedAppsActivity.APPS_ENDPOINT + "/user/authorized-apps", token());
        } catch (Exception e) {
            // A failed request is handled like a missing response, so show reports a network error
            // and the worker thread does not end with an exception.
            res = null;
        }
        // Copied into an effectively final local so the lambda can capture it.
        JSONObject answer = res;
        activity.runOnUiThread(() -> show(answer));
    }

    private String token() {
        return PrefsStore.getString(activity, "flutter.auth_token");
    }

    private void show(JSONObject res) {
        // Any response whose code is not 200 counts as a failure; the server's message is shown
        // when present, else a generic load-failure text.
        if (res == null || res.optInt("code") != 200) {
            activity.loadingText.setText(res == null ? "网络错误" : res.optString("message", "加载失败"));
            return;
        }
        JSONArray apps = res.optJSONArray("data");
        if (apps.length() == 0) {
            activity.loadingText.setText("暂无已授权的应用");
            return;
        }
        // Views are cleared only once there is data to show, so an error or an empty list leaves
        // listWrap's existing children in place.
        activity.listWrap.removeAllViews();
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.optJSONObject(i);
            // parseDate may give null, which is checked below and leaves the time line empty.
            Date at = AuthorizedAppsActivity.parseDate(app.optString("authorized_at"));
            TextView name = new TextView(activity);
            name.setText(app.optString("name"));
            name.setTextSize(16);
            name.setTextColor(AuthorizedAppsActivity.PRIMARY_COLOR);
            TextView time = new TextView(activity);
            // The date is formatted in the China locale as year-month-day hour:minute.
            time.setText(at == null ? "" : "授权于 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(at));
            time.setTextColor(activity.textSecondaryColor());
            TextView revoke = new TextView(activity);
            revoke.setText("取消授权");
            revoke.setTextColor(AuthorizedAppsActivity.DANGER_COLOR);
            // The client id is read at click time from the JSON object this row's loop pass
            // captured.
            revoke.setOnClickListener(v -> revoke(app.optString("client_id")));
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            // Padding and corner radius are given in dp and converted to pixels by the activity.
            int pad = activity.dp(16);
            row.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(activity.backgroundColor());
            bg.setCornerRadius(activity.dp(12));
            row.setBackground(bg);
            row.addView(name);
            row.addView(time);
            row.addView(revoke);
            activity.listWrap.addView(row);
            // A 12dp spacer follows every card, the last one included.
            activity.listWrap.addView(activity.makeSpacer(12));
        }
    }

    private void revoke(String clientId) {
        // The token is read on the UI thread before the worker thread starts.
        String token = token();
        new Thread(() -> {
            boolean ok;
            try {
                // Success needs a response code of 200; any exception, from building the body or
                // from the request, counts as a failure.
                ok = ApiClient.post(AuthorizedAppsActivity.REVOKE_ENDPOINT + "/user/authorized-apps/revoke", token,
                        new JSONObject().put("client_id", clientId)).optInt("code") == 200;
            } catch (Exception e) {
                ok = false;
            }
            boolean done = ok;
            activity.runOnUiThread(() -> {
                // On success the whole list is reloaded through the activity instead of only this
                // row being removed.
                if (done) activity.loadAuthorizedApps();
                else DimenUtils.showToast(activity, "取消授权失败", ToastType.ERROR);
            });
        }).start();
    }
}
