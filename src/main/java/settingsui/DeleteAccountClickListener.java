/*
 * Any n other than 2 just closes the screen. For 2 it checks the typed password and blocks a
 * second submit with the activity's submitting flag and a disabled button. It then sends the
 * deletion request on a new thread and returns to the UI thread, which clears the flag and
 * re-enables the button. Finally it either toasts the error or clears the stored sign-in keys and
 * closes.
 */
package settingsui;

import android.view.View;

import com.dorvitra.master.ui.settings.DeleteAccountActivity;

import E8.DimenUtils;
import E8.ToastType;
import prefs.PrefsStore;

import org.json.JSONObject;

/**
 * Click dispatcher of DeleteAccountActivity: 0 back, 1 cancel, 2 delete the account with the typed
 * password, then end the session on this device.
 */
public final class DeleteAccountClickListener implements View.OnClickListener {
    private final DeleteAccountActivity activity;
    private final int n;

    public DeleteAccountClickListener(DeleteAccountActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n != 2) {
            activity.finish();
            return;
        }
        String password = activity.passwordField.getText().toString();
        // An empty password stops here, before the guard flag is set, so the user can retry at
        // once.
        if (password.isEmpty()) {
            DimenUtils.showToast(activity, "请输入密码", ToastType.WARNING);
            return;
        }
        // submitting is read and set only on the UI thread, here and in the runOnUiThread block,
        // so two quick taps cannot both send a request.
        if (activity.submitting) return;
        activity.submitting = true;
        activity.deleteButton.setEnabled(false);
        String token = PrefsStore.getString(activity, "flutter.auth_token");
        new Thread(() -> {
            String error = null;
            try {
                DeleteAccountActivity.requestAccountDeletion(token, new JSONObject().put("password", password));
            } catch (Exception e) {
                // Some exceptions carry no message, so toString is used instead and the toast
                // never shows null.
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }
            String shown = error;
            activity.runOnUiThread(() -> {
                activity.submitting = false;
                activity.deleteButton.setEnabled(true);
                if (shown != null) {
                    DimenUtils.showToast(activity, shown, ToastType.ERROR);
                    return;
                }
                // These are the same three key names the sign-out row removes, here cleared from
                // FlutterSharedPreferences.
                activity.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                        .remove("flutter.auth_token").remove("flutter.user_id").remove("flutter.username").apply();
                DimenUtils.showToast(activity, "账号已注销", ToastType.SUCCESS);
                activity.finish();
            });
        }).start();
    }
}
