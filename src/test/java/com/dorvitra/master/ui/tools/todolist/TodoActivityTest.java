package com.dorvitra.master.ui.tools.todolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import prefs.PrefsStore;
import todo.CalendarPanel;
import todo.PlanPanel;
import todo.TodayPanel;
import widgets.QuickAddBar;

@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {
    /**
     * Waits for the first load to end so every test starts from a loaded list.
     */
    static TodoActivity open(String user) throws Exception {
        Stubs.signIn(user, "pw");
        TodoActivity screen = Screens.openFromLauncher(TodoActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        return screen;
    }

    static boolean shows(View root, String text) {
        return Screens.findText(root, text) != null;
    }

    static boolean shows(TodoActivity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static void quickAdd(TodoActivity screen, QuickAddBar bar, String title) throws Exception {
        // The new task is expected at index before, the end of the list.
        int before = screen.tasks.size();
        bar.input.setText(title);
        bar.addView.performClick();
        // Waiting for a positive id, not just the larger size, means the save has come back with
        // the server's id.
        Stubs.waitFor(() -> screen.pendingSaves == 0 && screen.tasks.size() == before + 1 && screen.tasks.get(before).id > 0);
    }

    static JSONArray server(TodoActivity screen) {
        // Reads the server's task list with the stored sign-in token, independently of the
        // screen's own copy.
        return ApiClient.request(0, "/todo/tasks", PrefsStore.getString(screen, "flutter.auth_token")).optJSONArray("data");
    }

    @Test
    public void withoutSignInTheListCloses() {
        // Without a sign-in the screen finishes at once and shows a toast.
        TodoActivity screen = Screens.openFromLauncher(TodoActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("请先登录后再使用待办清单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskIsAddedForTodayAndCompleted() throws Exception {
        TodoActivity screen = open("todo-a");
        // A fresh account starts with the empty-today message.
        assertTrue(shows(screen, "今天没有待办，享受一下吧"));
        TodayPanel today = (TodayPanel) screen.todayLazy.get();
        quickAdd(screen, today.quickAdd, "买牛奶");
        assertTrue(shows(screen, "今天 · 1 项待办"));
        assertTrue(shows(screen, "买牛奶"));

        // Long-press 同步到日历: a task without a time goes to the calendar app as an all-day event.
        View row = (View) Screens.findText(screen.getWindow().getDecorView(), "买牛奶").getParent().getParent();
        // The row is the title label's grandparent. Item 0 of its long-press menu is the calendar
        // sync.
        row.performLongClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Stubs.waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        android.content.Intent insert = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_INSERT, insert.getAction());
        assertEquals("买牛奶", insert.getStringExtra(android.provider.CalendarContract.Events.TITLE));

        // The row's first child is the completion control.
        View check = Screens.findText(screen.getWindow().getDecorView(), "买牛奶");
        ((ViewGroup) check.getParent().getParent()).getChildAt(0).performClick();
        Stubs.waitFor(() -> screen.pendingSaves == 0);
        // Completing updates the local task, the server copy and the stored list. Because no open
        // task is left for today, the empty message shows again.
        assertTrue(screen.tasks.get(0).done);
        assertTrue(server(screen).getJSONObject(0).getBoolean("done"));
        assertTrue(shows(screen, "今天没有待办，享受一下吧"));
        assertTrue(PrefsStore.getString(screen, "flutter.todo_tasks").contains("买牛奶"));
    }

    @Test
    public void aFailedLoadKeepsTheTasksStoredOnTheDevice() throws Exception {
        Stubs.signIn("todo-f", "pw");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Seeds the stored list with one task and replaces the token with one the server rejects,
        // so the load fails.
        PrefsStore.prefs(app).edit().putString("flutter.todo_tasks", "[{\"id\":7,\"title\":\"买牛奶\"}]").putString("flutter.auth_token", "expired").commit();
        TodoActivity screen = Screens.openFromLauncher(TodoActivity.class);
        Stubs.waitFor(() -> !screen.loading);
        // The failed load must leave the stored list as it was.
        assertTrue(screen.hasLoadError());
        assertTrue(PrefsStore.getString(screen, "flutter.todo_tasks").contains("买牛奶"));
    }

    @Test
    public void theTodayViewModeIsChosenAndKept() throws Exception {
        TodoActivity screen = open("todo-d");
        TodayPanel today = (TodayPanel) screen.todayLazy.get();
        quickAdd(screen, today.quickAdd, "倒垃圾");
        View check = Screens.findText(screen.getWindow().getDecorView(), "倒垃圾");
        ((ViewGroup) check.getParent().getParent()).getChildAt(0).performClick();
        Stubs.waitFor(() -> screen.pendingSaves == 0);
        assertTrue(shows(screen, "倒垃圾"));
        screen.topBarAction.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(2, screen.getSharedPreferences("todo_view", 0).getInt("today_mode", 0));
        assertTrue(!shows(screen, "倒垃圾"));
        // Puts the mode back to 0.
        screen.setTodayMode(0);
    }

    @Test
    public void aTimedTaskAsksForCalendarAccessBeforeSyncing() throws Exception {
        Stubs.signIn("todo-e", "pw");
        String token = PrefsStore.getString(org.robolectric.RuntimeEnvironment.getApplication(), "flutter.auth_token");
        long now = System.currentTimeMillis();
        // This task has a time of day, unlike the quick-added ones, so syncing it first needs
        // calendar write access.
        ApiClient.post("/todo/tasks", token, new JSONObject().put("title", "开会").put("due_ms", TodayPanel.endOfDay(now)).put("time_ms", now));
        TodoActivity screen = Screens.openFromLauncher(TodoActivity.class);
        Stubs.waitFor(() -> screen.tasks.size() == 1);
        View row = (View) Screens.findText(screen.getWindow().getDecorView(), "开会").getParent().getParent();
        row.performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The first sync attempt only requests the calendar permissions.
        String[] asked = org.robolectric.Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains("android.permission.WRITE_CALENDAR"));

        // With access but no calendar account on the device, the sync says so.
        org.robolectric.Shadows.shadowOf(screen.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR");
        // Once access is granted, the same menu item runs the sync itself, which reports the
        // missing account through a toast.
        row.performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Stubs.waitFor(() -> "没有可写入的日历账户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有可写入的日历账户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePlanListsComingTasksAndTheEditorChangesAndDeletesThem() throws Exception {
        TodoActivity screen = open("todo-b");
        Screens.click(screen, "计划");
        assertTrue(shows(screen, "未来 60 天的安排"));
        PlanPanel plan = (PlanPanel) screen.planLazy.get();
        // The plan panel's quick-add bar defaults to tomorrow.
        assertEquals("明天", plan.quickAdd.timeView.getText().toString());
        quickAdd(screen, plan.quickAdd, "交报告");
        assertTrue(shows(screen, "未来安排 · 1 项"));

        Screens.click(screen, "交报告");
        View sheet = Screens.dialog();
        Screens.input(sheet, "要做点什么？").setText("交季度报告");
        // Priority 高 is stored as 3 on the server.
        Screens.click(sheet, "高");
        Screens.click(sheet, "保存");
        Stubs.waitFor(() -> screen.pendingSaves == 0);
        assertTrue(shows(screen, "交季度报告"));
        JSONObject saved = server(screen).getJSONObject(0);
        assertEquals("交季度报告", saved.getString("title"));
        assertEquals(3, saved.getInt("priority"));

        Screens.click(screen, "交季度报告");
        Screens.click(Screens.dialog(), "删除");
        // Waiting on both conditions ensures the delete has finished before the server's count is
        // read.
        Stubs.waitFor(() -> screen.pendingSaves == 0 && screen.tasks.isEmpty());
        assertEquals(0, server(screen).length());
        assertTrue(shows(screen, "未来 60 天的安排"));
    }

    @Test
    public void listsStatsAndTheCalendarViewShowTheTasks() throws Exception {
        Stubs.signIn("todo-c", "pw");
        String token = PrefsStore.getString(org.robolectric.RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // Three completed tasks are due and done today, yesterday and the day before. One open
        // task is due two days ahead.
        long day = 86400000L, todayEnd = TodayPanel.endOfDay(System.currentTimeMillis());
        for (int i = 0; i < 3; i++) {
            ApiClient.post("/todo/tasks", token, new JSONObject().put("title", "跑步" + i).put("due_ms", todayEnd - i * day).put("done", true).put("done_ms", todayEnd - i * day));
        }
        ApiClient.post("/todo/tasks", token, new JSONObject().put("title", "读书").put("due_ms", todayEnd + 2 * day));
        TodoActivity screen = Screens.openFromLauncher(TodoActivity.class);
        Stubs.waitFor(() -> screen.tasks.size() == 4);

        Screens.click(screen, "我的");
        todo.ListPanel mine = (todo.ListPanel) screen.listLazy.get();
        // Done-today is 1, all three done tasks count for the week, and three consecutive days
        // give a streak of 3.
        assertEquals("1", mine.statToday.getText().toString());
        assertEquals("3", mine.statWeek.getText().toString());
        assertEquals("3", mine.statStreak.getText().toString());
        Screens.click(screen, "新建清单");
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Screens.input(dialog.getWindow().getDecorView(), "清单名称").setText("工作");
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The new list shows up in categories once it is saved.
        Stubs.waitFor(() -> screen.categories.size() == 1);
        assertTrue(shows(screen, "工作"));
        assertTrue(shows(screen, "0 项  ›"));
        assertTrue(shows(screen, "1 项"));

        Screens.click(screen, "统计");
        // 3 of the 4 tasks are done, which gives 75%.
        assertTrue(shows(screen, "75%"));

        Screens.click(screen, "视图");
        CalendarPanel calendar = (CalendarPanel) screen.calendarLazy.get();
        // Both calendar views key their entries by the date string of the due day.
        String key = dateparse.IoUtils.formatDate(todayEnd + 2 * day);
        assertEquals("读书", calendar.timeGrid.entriesOf(key).get(0).title);
        assertEquals("读书", calendar.monthView.entriesOf(key).get(0).title);
        assertEquals(-1, calendar.timeGrid.entriesOf(key).get(0).minutes); // due at 23:59: no time of day
    }
}
