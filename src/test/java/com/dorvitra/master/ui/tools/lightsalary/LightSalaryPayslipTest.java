/*
 * Robolectric tests of the payslip screen against the salary API. company() signs in, selects
 * company 7 in the ls_current_company preferences, and stores a year of hours, a pay setup and two
 * punches through ApiClient using the saved token. Each test then opens the screen, waits for
 * loading to end, picks a month in the date dialog and checks the rendered summary. The second
 * test stores only a base salary for company 8, so that month's hours must come from the calendar
 * rather than from saved hours.
 */
package com.dorvitra.master.ui.tools.lightsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.Context;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class LightSalaryPayslipTest {
    /** Company 7 of a new user: 160 h in March 2025, pay 8000 + 300 - 100, two March days, one with 2 h weekend overtime. */
    static String company(String user) throws Exception {
        Stubs.signIn(user, "pw");
        Context app = RuntimeEnvironment.getApplication();
        // Written before the screen opens, so the screen picks up this company; 7 matches the
        // company_id in every request below.
        app.getSharedPreferences("ls_current_company", 0).edit().putLong("id", 7).commit();
        String token = PrefsStore.getString(app, "flutter.auth_token");
        JSONArray hours = new JSONArray();
        // Twelve entries, one per month, each 160, so March gives 8000 / 160 = 50 per hour.
        for (int i = 0; i < 12; i++) hours.put(160);
        ApiClient.put("/lightsalary/hours", token, new JSONObject().put("company_id", 7).put("year", 2025).put("hours", hours));
        ApiClient.put("/lightsalary/company", token, new JSONObject().put("company_id", 7).put("base_salary", 8000).put("allowance", 300).put("deduction", 100));
        ApiClient.post("/lightsalary/punches", token, new JSONObject().put("company_id", 7).put("date", "2025-03-03").put("hours", 8));
        // The 8th is a Saturday, worked only as 2 h of weekend overtime; together with the 3rd's 8
        // h it makes 2 days and 10.0 h.
        ApiClient.post("/lightsalary/punches", token, new JSONObject().put("company_id", 7).put("date", "2025-03-08").put("hours", 0)
                .put("overtime_hours", 2).put("overtime_kind", "weekend"));
        return token;
    }

    @Test
    public void pickedMonthShowsItsPayslip() throws Exception {
        company("slip1");
        LightSalaryPayslipActivity screen = Screens.openFromLauncher(LightSalaryPayslipActivity.class);
        Stubs.waitFor(() -> !screen.getLoading());
        ((android.view.View) screen.titleView.getParent()).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March, which getMonth() reports as 3 below.
        picker.updateDate(2025, 2, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> screen.getMonthSummary() != null && screen.getMonth() == 3 && !screen.getLoading());
        List<String> texts = Screens.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("2025年03月"));
        assertTrue(texts.contains("¥ 400.00"));   // 8 h × 50
        assertTrue(texts.contains("¥ 200.00"));   // 2 h × 50 × 2
        assertTrue(texts.contains("¥ 800.00"));   // 400 + 200 + 300 - 100
        assertTrue(texts.contains("出勤 2 天 · 总工时 10.0 h · 时薪 ¥50.00/h"));
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        // Registers saved as the stream for EXTERNAL_CONTENT_URI/1, where the save is expected to
        // write its image; a non-empty buffer afterwards shows the image bytes arrived.
        org.robolectric.Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(
                android.net.Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        Screens.click(screen, "保存到相册");
        assertEquals("已保存到相册", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(saved.size() > 0);
    }

    @Test
    public void aMonthNeverSavedCountsItsHolidaysAndMakeUpDays() throws Exception {
        Stubs.signIn("slip2", "pw");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("ls_current_company", 0).edit().putLong("id", 8).commit();
        String token = PrefsStore.getString(app, "flutter.auth_token");
        // Only base_salary is set and no hours are stored, so no saved hours exist for the month.
        ApiClient.put("/lightsalary/company", token, new JSONObject().put("company_id", 8).put("base_salary", 7200));
        LightSalaryPayslipActivity screen = Screens.openFromLauncher(LightSalaryPayslipActivity.class);
        Stubs.waitFor(() -> !screen.getLoading());
        ((android.view.View) screen.titleView.getParent()).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 9 is October in the picker's zero-based months, reported as 10 by getMonth().
        picker.updateDate(2025, 9, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Stubs.waitFor(() -> screen.getMonthSummary() != null && screen.getMonth() == 10 && !screen.getLoading());
        // October 2025: 23 weekdays, 6 of them off for 国庆/中秋, Saturday the 11th worked: 18 days × 8 h.
        assertEquals(7200 / 144.0, screen.getMonthSummary().hourlyRate, 1e-9);
    }
}
