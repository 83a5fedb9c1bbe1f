/*
 * Robolectric tests of the work-wage tool: the launch screen, the home screen, clock-in receipts
 * and the hourly wage formula. The home helper signs in and writes the shift config to the stub
 * server with ApiClient. It then opens the launch screen and builds the home screen from the
 * intent that screen starts, so each screen test begins after the launch sync. WorkLogStore keeps
 * its records and synced flag in static fields, which stay shared between tests in one JVM.
 */
package com.dorvitra.master.ui.tools.workwage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import api.ApiClient;
import prefs.PrefsStore;
import wage.RecordFormatter;
import wage.WorkConfig;
import wage.WorkLogStore;

@RunWith(RobolectricTestRunner.class)
public class WorkWageTest {
    @Before
    public void freshStore() {
        // Clears the static flag so a value left true by an earlier test does not carry over.
        WorkLogStore.synced = false;
    }

    static List<String> shown(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it finds. The call polls until the
        // given screen has started another activity.
        Stubs.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in, sets the cloud config and syncs through the launch screen; returns the home it opens. */
    static WorkHomeActivity home(String user, String start, String end) throws Exception {
        Stubs.signIn(user, "pw");
        String token = PrefsStore.getString(RuntimeEnvironment.getApplication(), "flutter.auth_token");
        // A salary of 6600 over 22 days makes 300 a day, and 09:00 to 18:00 is nine hours, so the
        // hourly rate is 300 / 9 = 33.33; the first test asserts these figures.
        ApiClient.put("/worklog/config", token, new JSONObject().put("salary", 6600).put("days", 22).put("shift_start", start).put("shift_end", end));
        WorkLaunchActivity launch = Screens.openFromLauncher(WorkLaunchActivity.class);
        return Robolectric.buildActivity(WorkHomeActivity.class, started(launch)).setup().get();
    }

    @Test
    public void launchSyncsAndHomeShowsTodaysIncome() throws Exception {
        WorkHomeActivity home = home("wage1", "09:00", "18:00");
        List<String> texts = shown(home);
        assertTrue(texts.toString(), texts.contains("¥300.00"));
        assertTrue(texts.contains("09:00-18:00 · 9小时0分"));
        assertTrue(texts.contains("¥33.33"));
    }

    @Test
    public void clockingInStoresTheDayAndShowsItsReceipt() throws Exception {
        // This shift runs past midnight: 22:00 to 06:00 counts as 8 hours on the receipt.
        WorkHomeActivity home = home("wage2", "22:00", "06:00");
        Screens.click(home, "上班");
        WorkReceiptActivity receipt = Robolectric.buildActivity(WorkReceiptActivity.class, started(home)).setup().get();
        List<String> texts = shown(receipt);
        // The first record of a fresh user is numbered 0000.
        assertTrue(texts.toString(), texts.contains("NO. BBS-0000"));
        assertTrue(texts.contains("¥300.00"));
        assertTrue(texts.contains("22:00-06:00"));
        assertTrue(texts.contains("8.0 小时"));
        assertTrue(texts.contains("准时\n收工"));
        Screens.click(receipt, "返回首页");
        assertEquals(WorkHomeActivity.class.getName(), Shadows.shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
        ((android.view.ViewGroup) Screens.findText(home.getWindow().getDecorView(), "班不白上").getParent()).getChildAt(2).performClick();
        // The different defaults, -1 and -2, make the check fail if either intent lacks the id.
        assertEquals(receipt.getIntent().getLongExtra("id", -1), started(home).getLongExtra("id", -2));
        WorkLogStore.synced = false;
        WorkLogStore.records.clear();
        // With the local records cleared and unsynced, resuming the home screen reloads them.
        // Finding one record afterwards shows the clock-in came back from the server.
        home.onResume();
        Stubs.waitFor(() -> WorkLogStore.synced);
        assertEquals(1, WorkLogStore.records.size());
    }

    @Test
    public void signedOutLaunchWarnsAndCloses() {
        WorkLaunchActivity launch = Screens.openFromLauncher(WorkLaunchActivity.class);
        // No one is signed in here, and no wait is needed because the launch screen is already
        // finishing after setup.
        assertTrue(launch.isFinishing());
        assertEquals("请先登录后使用班不白上", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownReceiptReturnsHome() {
        WorkReceiptActivity receipt = Robolectric.buildActivity(WorkReceiptActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkReceiptActivity.class).putExtra("id", 999L)).setup().get();
        assertTrue(receipt.isFinishing());
        assertEquals(WorkHomeActivity.class.getName(), Shadows.shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hourlyWageTakesAtLeastOneDayAndNoneForAnEmptyShift() {
        WorkConfig cfg = new WorkConfig();
        cfg.salary = 6600;
        // Zero days counts as one day. The expected value also means a new WorkConfig's default
        // shift spans nine hours, giving 6600 / 1 / 9 ≈ 733.33.
        cfg.days = 0;
        assertEquals(6600 / 9.0, RecordFormatter.averageWage(cfg), 1e-9);
        // A zero-length shift gives a wage of 0 rather than a division by zero hours.
        cfg.shiftEnd = cfg.shiftStart;
        assertEquals(0, RecordFormatter.averageWage(cfg), 0);
    }
}
