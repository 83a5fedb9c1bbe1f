/*
 * Robolectric tests for a screen that records teachers' lessons and pay, run against stubbed
 * sign-in and a stubbed backend. The helpers sign in, launch the screen, wait for its first
 * summary, switch tabs by index, and fill and submit the add-record dialog. The tests cover a
 * record on the selected day, month totals and reconciliation of paid against due, adding a
 * school, rejecting a bad form, and asking the user to sign in when no token is stored. Each test
 * signs in under a different user name.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import hours.RecordRepository;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class TeacherHoursActivityTest {
    /**
     * Only whole texts match, so "￥300" does not match inside the longer month line.
     */
    static boolean shows(View root, String text) {
        return Screens.texts(root).contains(text);
    }

    /**
     * Searches depth first and returns the first EditText whose hint equals the given text. It
     * returns null when none matches, so a wrong hint makes the caller fail at setText.
     */
    static EditText input(View v, String hint) {
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = input(((ViewGroup) v).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Signing in before launch stores the token the screen reads when it starts. The wait needs
     * both the cleared loading flag and a summary before the tests touch any tab.
     */
    static TeacherHoursActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        TeacherHoursActivity screen = Screens.openFromLauncher(TeacherHoursActivity.class);
        Stubs.waitFor(() -> !screen.loadingInProgress && screen.currentSummary != null);
        return screen;
    }

    /**
     * Each tab entry is a kotlin Pair whose first element is the tab's view, and clicking that
     * view runs the same handler a tap would.
     */
    static void tab(TeacherHoursActivity screen, int i) {
        ((View) ((kotlin.Pair) screen.tabBar.tabs.get(i)).getFirst()).performClick();
    }

    /**
     * Tab index 2 opens the add-record dialog instead of a page, so the latest AlertDialog is that
     * form.
     */
    static AlertDialog recordForm(TeacherHoursActivity screen, String hours, String rate) {
        tab(screen, 2);
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        View root = form.getWindow().getDecorView();
        input(root, "课时数").setText(hours);
        input(root, "每课时金额（元）").setText(rate);
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted, such as a toast or a
        // list refresh, before the caller checks the result.
        ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void recordsLessonsOnTheSelectedDay() throws Exception {
        TeacherHoursActivity screen = open("teacher-a");
        View root = screen.getWindow().getDecorView();
        assertTrue(shows(root, "当天没有记录"));
        recordForm(screen, "2", "150");
        // Saving finishes asynchronously, so the test polls until 2 lessons × ￥150 = ￥300 shows
        // both for the day and in the month line.
        Stubs.waitFor(() -> shows(root, "￥300") && shows(root, "本月 2 课时 · ￥300"));
        assertTrue(shows(root, "2 课时"));
        assertTrue(shows(root, "本月 2 课时 · ￥300"));
        assertEquals("￥300", screen.totalText.getText().toString());
    }

    @Test
    public void statsAndReconcileSumTheMonth() throws Exception {
        Stubs.signIn("teacher-b", "pw");
        // The token that signIn stored is read back so records can be written through the
        // repository before the screen opens.
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        YearMonth month = YearMonth.now();
        // This month holds 2 + 1.5 = 3.5 lessons at 100 each, which is ￥350. The record from last
        // month must stay out of these totals.
        RecordRepository.addRecord(token, 0, month.atDay(1).toString(), 2, 100, "");
        RecordRepository.addRecord(token, 0, month.atDay(2).toString(), 1.5, 100, "");
        RecordRepository.addRecord(token, 0, month.minusMonths(1).atDay(3).toString(), 4, 100, "");
        TeacherHoursActivity screen = Screens.openFromLauncher(TeacherHoursActivity.class);
        Stubs.waitFor(() -> screen.currentSummary != null);
        View root = screen.getWindow().getDecorView();
        tab(screen, 1);
        // Tab 1 holds the month statistics, and the two records fall on 2 separate days.
        assertTrue(shows(root, "3.5 课时"));
        assertTrue(shows(root, "￥350"));
        assertTrue(shows(root, "2 天"));
        assertTrue(shows(root, "￥150"));
        tab(screen, 3);
        assertTrue(shows(root, "应发工资"));
        // Tab 3 compares the amount typed with the ￥350 due: 300 leaves ￥50 unpaid, and 350 is
        // settled.
        input(root, "实发工资（元）").setText("300");
        assertTrue(shows(root, "少发 ￥50"));
        input(root, "实发工资（元）").setText("350");
        assertTrue(shows(root, "已结清"));
    }

    @Test
    public void addsASchoolAndShowsItsBook() throws Exception {
        TeacherHoursActivity screen = open("teacher-c");
        View root = screen.getWindow().getDecorView();
        recordForm(screen, "1", "80");
        Stubs.waitFor(() -> shows(root, "￥80"));
        tab(screen, 4);
        // The record added earlier makes a default school appear on tab 4.
        assertTrue(shows(root, "默认学校"));
        input(root, "学校名称").setText("实验中学");
        Screens.click(screen, "添加学校");
        Stubs.waitFor(() -> shows(root, "✓ 实验中学"));
        assertTrue(shows(root, "实验中学"));
        // Back on the day tab the earlier record no longer shows and the total is ￥0, so the
        // school that was just added becomes the current one.
        tab(screen, 0);
        Stubs.waitFor(() -> shows(root, "当天没有记录"));
        assertEquals("￥0", screen.totalText.getText().toString());
    }

    @Test
    public void refusesBadFormsAndAsksToSignIn() throws Exception {
        TeacherHoursActivity screen = open("teacher-d");
        // An empty lesson count is refused with a toast.
        recordForm(screen, "", "80");
        assertEquals("请填写正确的日期、课时和金额", ShadowToast.getTextOfLatestToast());
        // Once the token is removed, a new launch asks the user to sign in.
        PrefsStore.prefs(screen).edit().remove("flutter.auth_token").commit();
        Screens.openFromLauncher(TeacherHoursActivity.class);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
