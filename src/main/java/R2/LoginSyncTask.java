/*
 * Fetches the account's admin roles and social bindings on a background thread and applies them to
 * AccountSecurityActivity. Both requests must succeed before any field changes. Then, on the UI
 * thread, the role flags and the WeChat/QQ bound state and nicknames are set and the content is
 * rebuilt.
 */
package R2;

import com.dorvitra.master.ui.settings.AccountSecurityActivity;

import org.json.JSONObject;

import api.ApiClient;

/**
 * AccountSecurityActivity's sync (case 0): the account's admin roles (GET /admin/roles) and bound
 * WeChat/QQ accounts (GET /user/bindings -> {wechat, qq}, each null or {nickname}), then a redraw.
 */
public final class LoginSyncTask implements Runnable {
    private final String token;
    private final AccountSecurityActivity activity;

    /**
     * The int argument is not stored.
     */
    public LoginSyncTask(String token, AccountSecurityActivity activity, int n) {
        this.token = token;
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONObject roles, bindings;
        try {
            roles = ApiClient.request(0, "/admin/roles", token).optJSONObject("data");
            bindings = ApiClient.request(0, "/user/bindings", token).optJSONObject("data");
        } catch (RuntimeException e) {
            // A runtime failure in either request abandons the sync silently and leaves the
            // activity's current values.
            return;
        }
        // A missing data object in either response also aborts, so roles and bindings are never
        // applied one without the other.
        if (roles == null || bindings == null) return;
        activity.runOnUiThread(() -> {
            AccountSecurityActivity a = activity;
            a.isSuperAdmin = roles.optBoolean("super_admin");
            a.isReportAdmin = roles.optBoolean("report_admin");
            a.isUserAdmin = roles.optBoolean("user_admin");
            JSONObject wechat = bindings.optJSONObject("wechat"), qq = bindings.optJSONObject("qq");
            a.wechatBound = wechat != null;
            // A binding with no nickname leaves the nickname null but still counts as bound.
            a.wechatNickname = wechat == null ? null : wechat.optString("nickname", null);
            a.qqBound = qq != null;
            a.qqNickname = qq == null ? null : qq.optString("nickname", null);
            a.rebuildContent();
        });
    }
}
