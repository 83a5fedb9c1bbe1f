/*
 * Handles BindPhoneActivity's three buttons, picked by the index given at construction. Submit and
 * send-code first validate input on the UI thread and set a busy flag. They then call post, which
 * runs the request on a new thread and returns to the UI thread for the success and cleanup
 * callbacks. The activity's submitting, isSending and countdown fields block repeat taps while a
 * request or countdown is running.
 */
package R2;

import android.view.View;

import com.dorvitra.master.ui.settings.BindPhoneActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONObject;

/**
 * Click dispatcher of BindPhoneActivity: 0 back, 1 submit (bind, or change to the new number with the
 * code sent to the current one), 2 send the SMS code (to the current number when one is bound).
 */
public final class DocType implements View.OnClickListener {
    private final BindPhoneActivity a;
    /**
     * Selects the action in onClick; values other than 0, 1 and 2 do nothing.
     */
    private final int n;

    public DocType(BindPhoneActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                submit();
                break;
            case 2:
                sendCode();
                break;
        }
    }

    private void submit() {
        String phone = a.phoneInput.getText().toString().trim();
        String code = a.codeInput.getText().toString().trim();
        // A submission already in flight ignores further taps; the after callback clears the flag
        // whether the request succeeded or not.
        if (a.submitting) return;
        if (!BindPhoneActivity.isPhoneNumber(phone)) {
            DimenUtils.showToast(a, "请输入正确的手机号", ToastType.WARNING);
            return;
        }
        if (code.isEmpty()) {
            DimenUtils.showToast(a, "请输入验证码", ToastType.WARNING);
            return;
        }
        a.submitting = true;
        // An account that already has a number uses the change path, otherwise the bind path.
        String path = a.hasPhone ? BindPhoneActivity.CHANGE_PHONE_PATH : BindPhoneActivity.BIND_PHONE_PATH;
        post(path, phone, code, () -> {
            PrefsStore.prefs(a).edit().putString("flutter.phone", phone).apply();
            DimenUtils.showToast(a, a.hasPhone ? "手机号已更换" : "手机号已绑定", ToastType.SUCCESS);
            a.finish();
        }, () -> a.submitting = false);
    }

    private void sendCode() {
        // When a number is already bound, the code goes to that stored number, so the typed input
        // is not validated.
        String phone = a.hasPhone ? a.currentPhone : a.phoneInput.getText().toString().trim();
        if (a.isSending || a.countdown > 0) return;
        if (!a.hasPhone && !BindPhoneActivity.isPhoneNumber(phone)) {
            DimenUtils.showToast(a, "请输入正确的手机号", ToastType.WARNING);
            return;
        }
        a.isSending = true;
        a.updateSendButton();
        post(BindPhoneActivity.SEND_SMS_CODE_PATH, phone, null, () -> {
            // The 60-second countdown is driven by countdownTask, first run one second later;
            // while countdown is above zero, sendCode returns early.
            a.countdown = 60;
            a.handler.postDelayed(a.countdownTask, 1000);
        }, () -> {
            // This also runs after success, so isSending covers only the request itself and the
            // countdown then blocks resends.
            a.isSending = false;
            a.updateSendButton();
        });
    }

    /** POSTs {phone, code} with the token; on the main thread runs ok on success or shows the error, then after. */
    private void post(String path, String phone, String code, Runnable ok, Runnable after) {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new Thread(() -> {
            String error;
            try {
                // For sendCode, code is null, and org.json's put with a null value removes the
                // key, so the body holds only phone.
                JSONObject res = ApiClient.post(path, token, new JSONObject().put("phone", phone).put("code", code));
                error = res.optInt("code") == 200 ? null : res.optString("message", "请求失败");
            } catch (Exception e) {
                error = "网络错误";
            }
            String message = error;
            a.runOnUiThread(() -> {
                // ok runs only for a 200 response code; after always runs, following either ok or
                // the error toast.
                if (message == null) ok.run();
                else DimenUtils.showToast(a, message, ToastType.ERROR);
                after.run();
            });
        }).start();
    }
}
