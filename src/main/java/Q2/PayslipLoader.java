/*
 * Loads the payslip for the activity's company, year and month on a worker thread. On the UI
 * thread it then stores the result, shows a payslip card or an error line, and starts another load
 * when one is pending. The target argument is ignored, and n is only stored.
 */
package Q2;

import android.view.View;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.lightsalary.LightSalaryPayslipActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import B2.ViewFactory;
import Q5.MonthSummary;
import api.ApiClient;
import prefs.PrefsStore;

/** Background load, 7: the payslip of LightSalaryPayslipActivity's company and month from the server, then shown. */
public final class PayslipLoader implements Runnable {
    private final LightSalaryPayslipActivity a;
    private final int n;

    public PayslipLoader(LightSalaryPayslipActivity a, int n, Object target) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        MonthSummary summary = null;
        String error = "加载失败";
        try {
            // The month is sent 1-based, as the date picker in ClickListener stores month + 1.
            JSONObject res = ApiClient.request(0, "/lightsalary/payslip?company_id=" + a.getCompanyId() + "&year=" + a.getYear()
                    + "&month=" + a.getMonth(), PrefsStore.getString(a, "flutter.auth_token"));
            // Code 200 parses data, and any other code takes the server message. Exceptions, parse
            // errors included, keep summary null and the text 加载失败.
            if (res.optInt("code") == 200) summary = parse(res.getJSONObject("data"));
            else error = res.optString("message", error);
        } catch (Exception ignored) {
        }
        MonthSummary loaded = summary;
        String shown = error;
        a.runOnUiThread(() -> {
            // A failed load stores null too, so no earlier month's summary is kept.
            a.setMonthSummary(loaded);
            a.setLoading(false);
            a.contentHost.removeAllViews();
            if (loaded != null) {
                a.contentHost.addView(a.buildPayslipCard(loaded));
                a.saveBtnWrap.setVisibility(View.VISIBLE);
            } else {
                // The error text is drawn in the tertiary colour, pushed 120 dp down into the
                // emptied content area.
                TextView t = ViewFactory.text(a, shown, 13f, a.lightBackground.textTertiary, false, 1);
                t.setPadding(0, ViewFactory.dp(a, 120), 0, 0);
                a.contentHost.addView(t);
            }
            // With a reload pending, loadPayslip runs again after this result is shown.
            if (a.getReloadPending()) a.loadPayslip();
        });
    }

    static MonthSummary parse(JSONObject d) throws org.json.JSONException {
        MonthSummary s = new MonthSummary();
        // Missing pay figures default to 0, and attendance_days also gives 0 through optInt.
        s.regularPay = d.optDouble("regular_pay", 0);
        s.weekdayOvertimePay = d.optDouble("weekday_overtime_pay", 0);
        s.weekendOvertimePay = d.optDouble("weekend_overtime_pay", 0);
        s.holidayOvertimePay = d.optDouble("holiday_overtime_pay", 0);
        s.allowance = d.optDouble("allowance", 0);
        s.deduction = d.optDouble("deduction", 0);
        s.grossPay = d.optDouble("gross_pay", 0);
        s.attendanceDays = d.optInt("attendance_days");
        s.totalHours = d.optDouble("total_hours", 0);
        s.hourlyRate = d.optDouble("hourly_rate", 0);
        JSONArray punches = d.optJSONArray("punches");
        // A missing punches array leaves the list empty; each entry keeps only its date, which is
        // empty text when absent.
        for (int i = 0; punches != null && i < punches.length(); i++) {
            MonthSummary.Punch p = new MonthSummary.Punch();
            p.date = punches.getJSONObject(i).optString("date");
            s.punches.add(p);
        }
        return s;
    }
}
