/*
 * Dispatches posted work by case number, and other numbers do nothing. loadHours reads the
 * server's response as soon as the request returns, and only its view updates go through
 * runOnUiThread.
 */
package task;

import com.dorvitra.master.ui.tools.copywritinghub.CopywritingHubActivity;

/**
 * Posted work by case: 21 lays out CopywritingHubActivity's carousel again once it is measured;
 * 22 loads LightSalaryMonthlyHoursActivity's month hours from the server into its inputs.
 */
public final class BackgroundTask implements Runnable {
    private final int n;
    private final Object target;

    public BackgroundTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 21:
                ((CopywritingHubActivity) target).resetCarousel();
                break;
            case 22:
                loadHours((com.dorvitra.master.ui.tools.lightsalary.LightSalaryMonthlyHoursActivity) target);
                break;
        }
    }

    static void loadHours(com.dorvitra.master.ui.tools.lightsalary.LightSalaryMonthlyHoursActivity a) {
        org.json.JSONObject data = null;
        try {
            org.json.JSONObject res = api.ApiClient.request(0, "/lightsalary/hours?company_id=" + a.companyId + "&year=" + a.currentYear,
                    prefs.PrefsStore.getString(a, "flutter.auth_token"));
            // A code other than 200, a missing data object or a thrown error each leave data null,
            // which leads to the failure toast.
            if (res.optInt("code") == 200) data = res.getJSONObject("data");
        } catch (RuntimeException | org.json.JSONException ignored) {
        }
        org.json.JSONObject loaded = data;
        a.runOnUiThread(() -> {
            if (loaded == null) {
                E8.DimenUtils.showToast(a, "加载失败", E8.ToastType.ERROR);
            } else {
                // The standard hours keep their current value when the response lacks them.
                a.standardHours = loaded.optDouble("standard_hours", a.standardHours);
                org.json.JSONArray hours = loaded.optJSONArray("hours");
                // At most 12 months are filled, and a missing array skips them all. A short array
                // yields NaN from optDouble for each missing month.
                for (int i = 0; i < 12 && hours != null; i++) {
                    a.monthHourInputs[i].setText(B2.ViewFactory.formatHours(hours.optDouble(i)));
                }
            }
            // The save button is enabled again in both outcomes.
            a.saveButton.setEnabled(true);
            a.saveButton.setAlpha(1f);
        });
    }
}
