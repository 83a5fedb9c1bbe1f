package screen;

import android.view.View;

import com.dorvitra.master.ui.settings.ChangePasswordActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONObject;

/** Click dispatcher of ChangePasswordActivity: 0 back, 1 submit the new password. */
public final class ActivityClickListener implements View.OnClickListener {
    private final ChangePasswordActivity activity;
    private final int n;

    public ActivityClickListener(ChangePasswordActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            activity.finish();
        } else if (!activity.pending) {
            submit();
        }
    }

    /** The rule the screen shows: 8~16 characters of at least 2 kinds among digits, letters, symbols. */
    public static boolean isValidPassword(String p) {
        if (p.length() < 8 || p.length() > 16) return false;
        int kinds = (p.matches(".*\\d.*") ? 1 : 0) + (p.matches(".*[A-Za-z].*") ? 1 : 0) + (p.matches(".*[^A-Za-z\\d].*") ? 1 : 0);
        return kinds >= 2;
    }

    private void submit() {
        String current = activity.currentPasswordField.getText().toString();
        String next = activity.newPasswordField.getText().toString();
        String error = current.isEmpty() ? "请输入当前密码"
                : !next.equals(activity.confirmPasswordField.getText().toString()) ? "两次输入的新密码不一致"
                : !isValidPassword(next) ? "密码长度8~16位，须包含数字、字母和符号中的至少2种" : null;
        if (error != null) {
            DimenUtils.showToast(activity, error, ToastType.WARNING);
            return;
        }
        activity.pending = true;
        String token = PrefsStore.getString(activity, "flutter.auth_token");
        new Thread(() -> {
            String message;
            try {
                JSONObject body = new JSONObject().put("old_password", current).put("new_password", next);
                JSONObject res = ApiClient.post(ChangePasswordActivity.CHANGE_PASSWORD_PATH, token, body);
                message = res.optInt("code") == 200 ? null : res.optString("message", "修改失败");
            } catch (Exception e) {
                message = "网络错误";
            }
            String shown = message;
            activity.runOnUiThread(() -> {
                activity.pending = false;
                if (shown != null) {
                    DimenUtils.showToast(activity, shown, ToastType.ERROR);
                } else {
                    DimenUtils.showToast(activity, "密码修改成功", ToastType.SUCCESS);
                    activity.finish();
                }
            });
        }).start();
    }
}
