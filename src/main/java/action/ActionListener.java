/*
 * Routes clicks by the case number. Case 4 parses LightSalaryMonthlyHoursActivity's month hour
 * fields, sends them with a PUT on a new thread, and reports the outcome back on the UI thread.
 * Case 29 closes the target activity. The pending flag and the disabled save button stay set from
 * the start of a request until its reply is handled.
 */
package action;

import android.view.View;

import com.dorvitra.master.ui.tools.lightsalary.LightSalaryMonthlyHoursActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

/** Click dispatcher: 4 saves LightSalaryMonthlyHoursActivity's twelve month hours to the server; 29 VideoToLiveActivity's back. */
public final class ActionListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 4:
                saveHours((LightSalaryMonthlyHoursActivity) target);
                break;
            case 29:
                ((android.app.Activity) target).finish();
                break;
        }
    }

    static void saveHours(LightSalaryMonthlyHoursActivity a) {
        // Ignores clicks until the screen's data is ready and while a save is still running, so at
        // most one request is in flight.
        if (!a.ready || a.pending) return;
        JSONArray hours = new JSONArray();
        try {
            for (android.widget.EditText et : a.monthHourInputs) {
                // A blank or non-numeric field throws NumberFormatException. "NaN" parses, but
                // JSONArray.put rejects it with JSONException. Both show the warning and send
                // nothing.
                hours.put(Double.parseDouble(et.getText().toString().trim()));
            }
        } catch (NumberFormatException | org.json.JSONException e) {
            DimenUtils.showToast(a, "请输入有效的工时", ToastType.WARNING);
            return;
        }
        a.pending = true;
        a.saveButton.setEnabled(false);
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new Thread(() -> {
            String error;
            try {
                JSONObject body = new JSONObject().put("company_id", a.companyId).put("year", a.currentYear).put("hours", hours);
                JSONObject res = ApiClient.put("/lightsalary/hours", token, body);
                // The save counts as a success only when the response code is 200. Otherwise the
                // server's message is shown, or 保存失败 when it has none.
                error = res.optInt("code") == 200 ? null : res.optString("message", "保存失败");
            } catch (Exception e) {
                error = "保存失败";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                a.pending = false;
                a.saveButton.setEnabled(true);
                DimenUtils.showToast(a, shown == null ? "已保存" : shown, shown == null ? ToastType.SUCCESS : ToastType.ERROR);
            });
        }).start();
    }
}
