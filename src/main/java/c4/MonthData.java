/*
 * Asks the server for a copy of the current theme's text off the UI thread, then on the UI thread
 * clears the activity's requesting flag, restores the next button's full opacity, and shows either
 * the returned text in the card or a toast.
 */
package c4;

import com.dorvitra.master.ui.tools.momentscopywriting.MomentsCopywritingActivity;

import org.json.JSONObject;

import api.ApiClient;
import c6.StringUtils;
import widgets.ToastUtils;

/** 5: a copy for MomentsCopywritingActivity's current theme (POST /moments/generate {id}) into its card. */
public final class MonthData implements Runnable {
    private final Object target;
    private final StringUtils item;
    private final String token;
    private final int kind;

    public MonthData(Object target, StringUtils item, String token, int kind) {
        this.target = target;
        this.item = item;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        MomentsCopywritingActivity a = (MomentsCopywritingActivity) target;
        JSONObject res;
        try {
            res = ApiClient.post("/moments/generate", token, new JSONObject().put("id", item.id));
        } catch (Exception e) {
            // Any failure becomes an empty object, so the UI step still runs and, lacking code
            // 200, shows the default failure toast.
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            a.isRequesting = false;
            a.nextButton.setAlpha(1.0f);
            JSONObject data = answer.optInt("code") == 200 ? answer.optJSONObject("data") : null;
            if (data == null) ToastUtils.show(a, answer.optString("message", "生成失败，请稍后重试"));
            else a.copyTextView.setText(data.optString("text"));
        });
    }
}
