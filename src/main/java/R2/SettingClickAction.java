/*
 * Carries out the action each AccountSecurityActivity row was built with, picked by n in invoke;
 * unknown cases do nothing and every path returns null. Screen cases start an activity, and
 * binding cases hand the sign-in to the WeChat or QQ SDK and post the result through bind. Unbind
 * and rename go through a dialog first. Server calls use ApiClient.postAsync, whose callback gets
 * an error string or null. After a successful bind, a LoginSyncTask reloads the bound state from
 * the server.
 */
package R2;

import android.content.Intent;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;
import com.dorvitra.master.ui.messages.AnnouncementManageActivity;
import com.dorvitra.master.ui.moderation.AdminManageActivity;
import com.dorvitra.master.ui.moderation.ReportManageActivity;
import com.dorvitra.master.ui.profile.MilestoneManageActivity;
import com.dorvitra.master.ui.settings.AccountSecurityActivity;
import com.dorvitra.master.ui.settings.AuthorizedAppsActivity;
import com.dorvitra.master.ui.settings.BindPhoneActivity;
import com.dorvitra.master.ui.settings.ChangePasswordActivity;
import com.dorvitra.master.ui.settings.DeleteAccountActivity;
import com.dorvitra.master.ui.settings.DeviceManagementActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import E8.AuthCallbacks;
import E8.DimenUtils;
import E8.ToastType;
import accounts.AccountStore;
import api.ApiClient;
import dialogs.DialogUtils;
import functions.Callback;
import prefs.PrefsStore;

/**
 * AccountSecurityActivity's row actions: 0 管理员管理, 1 分成管理, 2 里程碑管理, 5 举报管理, 26 公告管理,
 * 6 安全手机号, 22 修改密码, 23 设备管理, 24 已授权的应用, 25 注销账号 open their screens; 7 redraws after
 * the feature switches load; 8/11 bind WeChat/QQ through their sign-in SDKs (POST /user/bind/wechat {code},
 * /user/bind/qq {openid, access_token}); 10/13 unbind after a confirm (POST /user/unbind {platform}); 19 renames
 * the account after an input dialog (POST /user/change-username {username}), then stores the name (also in the saved
 * accounts) and redraws the card.
 */
public final class SettingClickAction implements Callback {
    private final AccountSecurityActivity activity;
    /**
     * Selects the row action in invoke.
     */
    private final int n;

    public SettingClickAction(AccountSecurityActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0: open(AdminManageActivity.class); break;
            case 1: open(CommissionRuleActivity.class); break;
            case 2: open(MilestoneManageActivity.class); break;
            case 5: open(ReportManageActivity.class); break;
            case 6: open(BindPhoneActivity.class); break;
            case 22: open(ChangePasswordActivity.class); break;
            case 23: open(DeviceManagementActivity.class); break;
            case 24: open(AuthorizedAppsActivity.class); break;
            case 25: open(DeleteAccountActivity.class); break;
            case 26: open(AnnouncementManageActivity.class); break;
            case 7: activity.rebuildContent(); break;
            case 8: bindWechat(); break;
            case 11: bindQq(); break;
            // Unbinding waits for the activity's confirm dialog, then posts the platform name to
            // the shared unbind path.
            case 10: activity.showUnbindDialog("微信", () -> bind("/user/unbind", json("platform", "wechat"))); break;
            case 13: activity.showUnbindDialog("QQ", () -> bind("/user/unbind", json("platform", "qq"))); break;
            // The input dialog starts with the stored username, and its callback passes the
            // entered text to rename.
            case 19: DialogUtils.showInputDialog(activity, "修改用户名", null, "新用户名", PrefsStore.getString(activity, "flutter.username"),
                    false, false, "确认修改", activity.getPrimaryTextColor(), name -> rename((String) name), 0); break;
        }
        return null;
    }

    private void open(Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    private void bindWechat() {
        // The WeChat API object sits in a static field; it is created and registered once and
        // reused on later taps.
        if (DimenUtils.wxApi == null) {
            DimenUtils.wxApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            DimenUtils.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // The static AuthCallbacks slots are overwritten on every tap, so only the latest
        // request's handlers receive the sign-in result.
        AuthCallbacks.success = code -> bind("/user/bind/wechat", json("code", code));
        AuthCallbacks.failure = message -> toast((String) message);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        // A false return from sendReq is taken to mean WeChat is not installed.
        if (!DimenUtils.wxApi.sendReq(req)) toast("未安装微信");
    }

    private void bindQq() {
        // The Tencent instance is cached in a static field, like the WeChat API.
        if (DimenUtils.tencent == null) DimenUtils.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        // The listener is kept in a static field and replaced on each tap.
        DimenUtils.uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // The QQ login response JSON is posted unchanged as the bind body.
                bind("/user/bind/qq", (JSONObject) response);
            }

            @Override
            public void onError(UiError error) {
                toast(error.errorMessage);
            }

            @Override
            public void onCancel() {
            }
        };
        DimenUtils.tencent.login(activity, "get_simple_userinfo", DimenUtils.uiListener);
    }

    /** Posts body to path; on success reloads the bindings, otherwise shows the server's message. */
    private Object bind(String path, JSONObject body) {
        // postAsync passes a null error on success; any other value is shown as a warning toast.
        ApiClient.postAsync(activity, path, body, error -> {
            if (error != null) toast(error);
            else new Thread(new LoginSyncTask(PrefsStore.getString(activity, "flutter.auth_token"), activity, 0)).start();
        });
        return null;
    }

    /** Posts the new name; on success stores it as flutter.username and redraws the card, otherwise shows the server's message. */
    private Object rename(String name) {
        ApiClient.postAsync(activity, "/user/change-username", json("username", name), error -> {
            if (error != null) {
                toast(error);
                return;
            }
            // The new name is stored under flutter.username, and AccountStore.refresh then updates
            // the saved accounts.
            PrefsStore.prefs(activity).edit().putString("flutter.username", name).apply();
            AccountStore.refresh(activity);
            DimenUtils.showToast(activity, "用户名已修改", ToastType.SUCCESS);
            activity.rebuildContent();
        });
        return null;
    }

    /**
     * Builds a one-key body and rethrows the checked JSONException unchecked, so it can be called
     * inline in lambdas.
     */
    private static JSONObject json(String key, Object value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null so it can serve as a callback body.
     */
    private Object toast(String message) {
        DimenUtils.showToast(activity, message, ToastType.WARNING);
        return null;
    }
}
