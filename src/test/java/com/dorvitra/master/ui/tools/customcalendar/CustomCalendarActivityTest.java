/*
 * These Robolectric tests drive the custom calendar screen for a signed-in stub user. They turn
 * months by the title sheet and by swipe, read day cells for festivals, lunar days and holiday
 * tags, and tap a day for its detail. They also add, edit and delete memorials, plan a custom
 * leave range, and check holidayPlans and nextOccurrenceDate directly. The helpers find views by
 * type or text and read the grid's cells.
 */
package com.dorvitra.master.ui.tools.customcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import calendar.CalendarDayCell;
import calendar.CalendarGridView;
import calendar.CalendarTask;
import calendar.LeavePlan;
import calendar.MemorialDay;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarActivityTest {
    /**
     * Each test passes its own user name, so every test gets its own account data.
     */
    static CustomCalendarActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        CustomCalendarActivity screen = Screens.openFromLauncher(CustomCalendarActivity.class);
        // onResume draws at once and loads in the background: wait for that load (it replaces the empty leave plans),
        // or its answer could land after a memorial added next and undo it.
        Stubs.waitFor(() -> screen.getLeavePlans() != kotlin.collections.CollectionsKt.<LeavePlan>emptyList());
        // Lets main-thread work posted by the finished load run.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Depth-first search that checks the view itself first. It returns the first view of the type
     * in preorder, or null if none is found.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(CustomCalendarActivity screen, String text) {
        return Screens.findText(screen.getWindow().getDecorView(), text) != null;
    }

    /** Picks a month through the title's year/month sheet. */
    static void goTo(CustomCalendarActivity screen, int year, int month) {
        // The title reads year + 年 + month + 月. Clicking it opens the year/month sheet, and
        // Screens.dialog returns that sheet's view.
        Screens.click(screen, screen.getCurrentYear() + "年" + screen.getCurrentMonth() + "月");
        View sheet = Screens.dialog();
        Screens.click(sheet, year + "年");
        Screens.click(sheet, month + "月");
    }

    static CalendarDayCell cell(CustomCalendarActivity screen, int day) {
        // The cells array can hold null entries, which are skipped. The first cell with that day
        // number is returned.
        for (CalendarDayCell c : find(screen.getWindow().getDecorView(), CalendarGridView.class).cells) if (c != null && c.day == day) return c;
        return null;
    }

    @Test
    public void withoutSignInTheCalendarCloses() {
        // Only created: Android skips onResume after finish() in onCreate.
        CustomCalendarActivity screen = org.robolectric.Robolectric.buildActivity(CustomCalendarActivity.class).create().get();
        // Without a sign-in, onCreate finishes the activity and shows a toast.
        assertTrue(screen.isFinishing());
        assertEquals("请先登录后使用个性日历", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMonthShowsFestivalsLunarDaysAndHolidaysAndADayItsDetail() throws Exception {
        CustomCalendarActivity screen = open("cal-a");
        goTo(screen, 2025, 10);
        assertTrue(shows(screen, "2025年10月"));
        assertEquals("国庆节", cell(screen, 1).text);
        // 休 tags a rest day and 班 tags a make-up workday.
        assertEquals("休", cell(screen, 1).tag);
        assertEquals("中秋节", cell(screen, 6).text);
        assertEquals("班", cell(screen, 11).tag);
        assertEquals("初二", cell(screen, 22).text);
        assertEquals("九月", cell(screen, 21).text);
        // An ordinary day has no tag.
        assertNull(cell(screen, 15).tag);

        // Tap 10月6日 (Monday of the second row).
        View decor = screen.getWindow().getDecorView();
        // The views are measured and laid out at 1080×1920 so the grid has a real size; without
        // this its width and height would be 0.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        CalendarGridView grid = find(decor, CalendarGridView.class);
        // The grid is treated as seven columns and five rows. x = width/14 is the middle of the
        // first column and y = height/5 × 1.5 is the middle of the second row. October 2025 starts
        // on a Wednesday, so with Monday-first columns that cell is the 6th.
        float x = grid.getWidth() / 14f, y = grid.getHeight() / 5f * 1.5f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("2025-10-06", screen.getSelectedDate());
        assertTrue(shows(screen, "10月6日 周一"));
        assertTrue(shows(screen, "农历八月十五"));
        assertTrue(shows(screen, "乙巳年 · 乙酉月 戊申日"));

        Screens.click(screen, "今天");
        // 今天 returns to the current month.
        assertEquals(LocalDate.now().getMonthValue(), screen.getCurrentMonth());
    }

    @Test
    public void aSwipeTurnsTheMonth() throws Exception {
        CustomCalendarActivity screen = open("cal-d");
        goTo(screen, 2025, 12);
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ViewGroup container = (ViewGroup) find(decor, CalendarGridView.class).getParent();
        float y = container.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // An 800-pixel drag from right to left over 100 ms turns to the next month. From December
        // 2025 that rolls the year to January 2026.
        container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(2026, screen.getCurrentYear());
        assertEquals(1, screen.getCurrentMonth());
        assertTrue(shows(screen, "2026年1月"));
    }

    @Test
    public void memorialsAreAddedEditedAndDeleted() throws Exception {
        CustomCalendarActivity screen = open("cal-b");
        // The empty-state hint is shown while the user has no memorials.
        assertTrue(shows(screen, "记录和 TA 的第一次约会、生日、纪念日…\n支持每年重复，云同步多设备可见"));
        java.util.ArrayList<View> add = new java.util.ArrayList<>();
        // The add control is found by its content description.
        screen.getWindow().getDecorView().findViewsWithText(add, "添加纪念日", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        View form = Screens.dialog();
        // The name field is found by its hint.
        Screens.input(form, "如：和xxx第一次约会").setText("第一次约会");
        Screens.click(form, "保存");
        Stubs.waitFor(() -> !screen.getMemorialDays().isEmpty());
        // A new memorial takes today's date, so it shows as 就是今天.
        assertTrue(shows(screen, "就是今天"));

        Screens.click(screen, "第一次约会");
        View sheet = Screens.dialog();
        // Turns yearly repeat on while the memorial is edited.
        Screens.click(sheet, "每年重复：关");
        Screens.input(sheet, "如：和xxx第一次约会").setText("纪念日");
        Screens.click(sheet, "保存");
        // Waits until the rename and the yearly flag have both come back from the save.
        Stubs.waitFor(() -> shows(screen, "纪念日") && !screen.getMemorialDays().isEmpty() && screen.getMemorialDays().get(0).isYearly);
        LocalDate today = LocalDate.now();
        assertTrue(shows(screen, "每年 " + today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日"));

        Screens.click(screen, "纪念日");
        Screens.click(Screens.dialog(), "删除");
        Stubs.waitFor(() -> screen.getMemorialDays().isEmpty());
        assertFalse(shows(screen, "纪念日"));
    }

    @Test
    public void aYearlyMemorialCountsOnceInTheYearItWasStoredWith() throws Exception {
        CustomCalendarActivity screen = open("cal-y");
        java.util.ArrayList<View> add = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(add, "添加纪念日", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        add.get(0).performClick();
        View form = Screens.dialog();
        Screens.input(form, "如：和xxx第一次约会").setText("生日");
        // Turns yearly repeat on before the first save.
        Screens.click(form, "每年重复：关");
        Screens.click(form, "保存");
        Stubs.waitFor(() -> !screen.getMemorialDays().isEmpty());
        assertTrue(screen.getMemorialDays().get(0).isYearly);
        String today = LocalDate.now().toString();
        CalendarDayCell cell = null;
        // The grid cell for today is matched by its ISO date.
        for (CalendarDayCell c : find(screen.getWindow().getDecorView(), CalendarGridView.class).cells) if (c != null && today.equals(c.iso)) cell = c;
        // The stored date and this year's repeat fall on the same day, and the cell counts the
        // memorial once.
        assertEquals(1, cell.count);
    }

    @Test
    public void aCustomLeaveRangeIsPlannedSavedAndDeleted() throws Exception {
        CustomCalendarActivity screen = open("cal-c");
        goTo(screen, 2025, 9);
        // Selects the date directly instead of tapping the grid.
        screen.setSelectedDate("2025-09-30");
        Screens.click(screen, "＋ 自定义拼假");
        View sheet = Screens.dialog();
        // Worked: one leave day on Sep 30 bridges into the following rest days, giving 9 days from
        // Sep 30 to Oct 8.
        assertNotNull(Screens.findText(sheet, "请假 1 天 · 可连休 9 天\n9月30日 ~ 10月8日"));
        Screens.click(sheet, "保存");
        Stubs.waitFor(() -> shows(screen, "自定义拼假"));
        assertTrue(shows(screen, "请假 1 天 · 9月30日 ~ 9月30日"));
        assertTrue(shows(screen, "可连休 9 天 · 9月30日 ~ 10月8日"));
        Screens.click(screen, "展开逐日 ▾");
        // The per-day view marks each date as 请 (leave) or 休 (rest).
        assertTrue(shows(screen, "9/30\n请"));
        assertTrue(shows(screen, "10/8\n休"));
        Screens.click(screen, "删除");
        Stubs.waitFor(() -> !shows(screen, "自定义拼假"));
        assertFalse(shows(screen, "可连休 9 天 · 9月30日 ~ 10月8日"));
    }

    @Test
    public void holidayPlansBridgeToTheNearestRestAndYearlyFeb29Rolls() throws Exception {
        List<LeavePlan> plans = CalendarTask.holidayPlans(LocalDate.of(2026, 1, 1));
        // Plans come back in date order from 2026-01-01, and the first is New Year's Day.
        LeavePlan newYear = plans.get(0);
        assertEquals(List.of("元旦节"), newYear.names);
        assertEquals(List.of("2025-12-29", "2025-12-30", "2025-12-31"), newYear.leaveDays);
        // Worked: 2025-12-27 is a Saturday. Taking leave on Dec 29–31 joins it to the holiday, so
        // the run from Dec 27 to Jan 3 totals 8 days.
        assertEquals(LocalDate.of(2025, 12, 27), newYear.startDate);
        assertEquals(8, newYear.totalDays);
        LeavePlan spring = plans.get(1);
        assertEquals(List.of("春节"), spring.names);
        // The Spring Festival plan gives a 9-day rest with no leave days.
        assertTrue(spring.leaveDays.isEmpty());
        assertEquals(9, spring.totalDays);

        // A MemorialDay is built from JSON holding date, label and yearly.
        MemorialDay leap = new MemorialDay(new JSONObject().put("date", "2024-02-29").put("label", "生日").put("yearly", true));
        // A yearly Feb 29 rolls to Feb 28 in 2026 and stays Feb 29 in the leap year 2028.
        assertEquals(LocalDate.of(2026, 2, 28), CustomCalendarActivity.nextOccurrenceDate(leap, LocalDate.of(2025, 3, 1)));
        assertEquals(LocalDate.of(2028, 2, 29), CustomCalendarActivity.nextOccurrenceDate(leap, LocalDate.of(2028, 1, 1)));
    }
}
