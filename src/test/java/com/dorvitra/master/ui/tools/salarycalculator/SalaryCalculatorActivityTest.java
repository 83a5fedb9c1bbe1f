/*
 * Robolectric tests that drive SalaryCalculatorActivity against the stubbed server, each signed in
 * as its own user so records do not mix. open() zeroes the shared SalaryStore company id, launches
 * the screen, waits until its load sets the id again and then drains the main looper. fill() types
 * into the open dialog's tagged fields and presses its positive button. The tests book, edit and
 * delete hour and piece records, read the month's stats, switch companies and check the sign-in
 * prompt and input checks.
 */
package com.dorvitra.master.ui.tools.salarycalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import salary.DialogHelper;
import stubs.SalaryHandlers;

@RunWith(RobolectricTestRunner.class)
public class SalaryCalculatorActivityTest {
    /**
     * LocalDate text is year-month-day, so dropping the first five characters leaves month-day,
     * the prefix of each record line.
     */
    private static final String TODAY = LocalDate.now().toString().substring(5);

    /**
     * Matches one whole text exactly, not a substring.
     */
    private static boolean shows(View root, String text) {
        return Screens.texts(root).contains(text);
    }

    private static SalaryCalculatorActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        // SalaryStore is a singleton. Without this reset, an id left over from an earlier open
        // would end the wait below at once.
        salary.SalaryStore.INSTANCE.setCompanyId(0L);
        SalaryCalculatorActivity screen = Screens.openFromLauncher(SalaryCalculatorActivity.class);
        Stubs.waitFor(() -> salary.SalaryStore.INSTANCE.getCompanyId() != 0L);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Fills the open add/edit dialog's fields (by key) and saves. */
    private static void fill(String... keyValues) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View form = dialog.getWindow().getDecorView();
        // Arguments alternate tag and text. Fields that are not named keep what the dialog
        // prefilled.
        for (int i = 0; i < keyValues.length; i += 2) ((EditText) form.findViewWithTag(keyValues[i])).setText(keyValues[i + 1]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void hoursAndPiecesAreBookedEditedAndDeleted() throws Exception {
        SalaryCalculatorActivity screen = open("salary-a");
        View root = screen.getWindow().getDecorView();

        Screens.click(screen, "记工时");
        // 08:00 to 18:00 is 10.0 h; 10 × 25 = 250, plus meal 15, gives 265.00.
        fill("start", "08:00", "end", "18:00", "rate", "25", "meal", "15", "category", "装配");
        Stubs.waitFor(() -> shows(root, "¥265.00"));
        assertTrue(shows(root, "今日工作记录"));
        assertTrue(shows(root, TODAY + "  08:00-18:00 · 10.0h"));
        assertTrue(shows(root, "计时 · 装配"));
        assertTrue(shows(root, "265.00"));

        Screens.click(screen, "记件");
        // 120 × 0.5 = 60.00, so the day's total becomes 265 + 60 = 325.00. Both rates are then
        // stored as strings.
        fill("pieces", "120", "rate", "0.5", "category", "装配");
        Stubs.waitFor(() -> shows(root, "¥60.00"));
        assertTrue(shows(root, "325.00"));
        assertTrue(Screens.texts(root).stream().anyMatch(t -> t.equals("已工作10.0h  |  已计件120件")));
        assertEquals("25", screen.getSharedPreferences("salary_calculator", 0).getString("last_hourly_rate", null));
        assertEquals("0.5", screen.getSharedPreferences("salary_calculator", 0).getString("last_piece_rate", null));

        // Tapping the piece record opens it for editing; 100 pieces give 50.00, and the total
        // becomes 315.00.
        Screens.click(screen, TODAY + "  120 件");
        fill("pieces", "100");
        Stubs.waitFor(() -> shows(root, "¥50.00"));
        assertTrue(shows(root, "315.00"));

        Screens.click(screen, TODAY + "  100 件");
        // The edit dialog's neutral button deletes the record, leaving the hourly 265.00.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Stubs.waitFor(() -> !shows(root, "¥50.00"));
        assertTrue(shows(root, "265.00"));

        // The same screen offers the values last used, and so does a new one.
        Screens.click(screen, "记工时");
        View last = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("25", ((EditText) last.findViewWithTag("rate")).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A fresh activity built outside the launcher also prefills the rate and the end time, so
        // both are read from preferences rather than held by the old screen.
        SalaryCalculatorActivity again = Robolectric.buildActivity(SalaryCalculatorActivity.class).setup().get();
        Screens.click(again, "记工时");
        View form = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("25", ((EditText) form.findViewWithTag("rate")).getText().toString());
        assertEquals("18:00", ((EditText) form.findViewWithTag("end")).getText().toString());
    }

    @Test
    public void statsSumTheMonthAndItsCategories() throws Exception {
        SalaryCalculatorActivity screen = open("salary-b");
        View root = screen.getWindow().getDecorView();
        Screens.click(screen, "记工时");
        // The shift crosses midnight: 20:00 to 06:00 is 10 h, and 10 × 30 = 300 plus meal 10 and
        // night 20 gives 330.00. The pieces add 40 × 2 = 80.00.
        fill("start", "20:00", "end", "06:00", "rate", "30", "meal", "10", "night", "20", "category", "夜班");
        Stubs.waitFor(() -> shows(root, "¥330.00"));
        Screens.click(screen, "记件");
        fill("pieces", "40", "rate", "2", "category", "包装");
        Stubs.waitFor(() -> shows(root, "¥80.00"));

        Screens.click(screen, "统计");
        // The stats split the 410.00 total into hourly 300, piece 80, meal 10 and night 20, and
        // list both categories.
        assertTrue(shows(root, "¥410.00"));
        assertTrue(shows(root, "¥300.00"));
        assertTrue(shows(root, "¥80.00"));
        assertTrue(shows(root, "¥10.00"));
        assertTrue(shows(root, "¥20.00"));
        assertTrue(shows(root, "工时 10.0h · 计件 40 件 · 已含补贴"));
        assertTrue(shows(root, "合计 ¥410.00"));
        assertTrue(shows(root, "夜班"));
        assertTrue(shows(root, "包装"));
        // Switching to piece counts shows 40 pieces under their category in place of the
        // empty-category placeholder.
        Screens.click(screen, "件数");
        assertTrue(shows(root, "合计 40 件"));
        assertTrue(shows(root, "40 件"));
        assertTrue(shows(root, "本月暂无计件分类") == false);
    }

    @Test
    public void theCompanyPickerSwitchesTheBook() throws Exception {
        Stubs.signIn("salary-c", "pw");
        // A second company is added on the stub for the user id that sign-in stored, before the
        // screen loads its company list.
        SalaryHandlers.addCompany(Long.parseLong(prefs.PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.user_id")), "第二工厂");
        SalaryCalculatorActivity screen = open("salary-c");
        View root = screen.getWindow().getDecorView();
        Screens.click(screen, "我的");
        // open() returns once the store knows the company, which is before the screen has applied the companies it loaded.
        Stubs.waitFor(() -> shows(root, "默认公司"));
        assertTrue(shows(root, "默认公司"));
        Screens.click(screen, "默认公司");
        // Item 1 in the picker is the added company. Its book has no records yet, which the
        // records tab then shows.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Stubs.waitFor(() -> shows(root, "第二工厂"));
        Screens.click(screen, "记录");
        assertTrue(shows(root, "还没有工作记录"));
    }

    @Test
    public void withoutSignInOnlyThePromptShowsAndBadInputIsRefused() throws Exception {
        // When the activity is built without sign-in, the prompt is the first text in the content
        // and the booking button is absent.
        SalaryCalculatorActivity screen = Robolectric.buildActivity(SalaryCalculatorActivity.class).setup().get();
        assertEquals(List.of("请先登录后使用工时计件"), Screens.texts(screen.findViewById(android.R.id.content)).subList(0, 1));
        assertTrue(!shows(screen.getWindow().getDecorView(), "记工时"));

        SalaryCalculatorActivity signed = open("salary-d");
        Screens.click(signed, "记工时");
        // An empty rate is refused with a toast, and the dialog stays open, so the next fill edits
        // the same dialog.
        fill("rate", "");
        assertEquals("请输入时薪", ShadowToast.getTextOfLatestToast());
        // A date written with slashes and no zero padding is refused, and the dialog is still
        // showing.
        fill("rate", "20", "date", "2024/3/1");
        assertEquals("日期格式应为 2024-03-15", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowLooper.idleMainLooper();
        // hoursBetween wraps past midnight: 22:30 to 08:00 is 1.5 + 8 = 9.5 h. Equal times count
        // as a full 24 h rather than 0.
        assertEquals(9.5, DialogHelper.INSTANCE.hoursBetween(LocalTime.of(22, 30), LocalTime.of(8, 0)), 0);
        assertEquals(24.0, DialogHelper.INSTANCE.hoursBetween(LocalTime.of(8, 0), LocalTime.of(8, 0)), 0);
    }
}
