/*
 * Covers the speed test screen in four tests. A started run ends in the failure toast with nothing
 * saved. trimmedAverage is checked on its own. The settings and history screens are reached from
 * toolbar icons. follow walks the root's first child depth-first for clickable ImageViews, clicks
 * the one at the given index and builds the activity it started; index 1 is settings and 2 is
 * history. Settings and history share the 'speed_test' preferences for unit and level, and test
 * records are saved and loaded through ResourceHelper.
 */
package com.dorvitra.master.ui.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestActivity;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestHistoryActivity;
import com.dorvitra.master.ui.tools.speedtest.SpeedTestSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import speedkit.SalaryCalculator;
import storage.ResourceHelper;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {
    /** The toolbar's icon actions of the speed-test screen, in order. */
    static List<View> actions(View v, List<View> out) {
        // Only ImageViews with a click listener count, in depth-first order, so the indexes used
        // by follow depend on the toolbar's layout order.
        if (v instanceof ImageView && v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) actions(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static <T extends android.app.Activity> T follow(SpeedTestActivity screen, int action, Class<T> next) {
        // The index picks the action; the click must start an activity whose class is checked
        // before it is built with setup().
        actions(screen.getRoot().getChildAt(0), new ArrayList<>()).get(action).performClick();
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    @Test
    public void startRunsToTheHiddenTargetAndShowsTheError() throws Exception {
        SpeedTestActivity screen = Screens.openFromLauncher(SpeedTestActivity.class);
        // running turns true as soon as start is clicked, before any waiting.
        screen.getStartBtn().performClick();
        assertTrue(screen.getRunning());
        Stubs.waitFor(() -> !screen.getRunning());
        // After the run stops, the latest toast is the failure message and phase is back to 0.
        assertEquals("测速失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.getPhase());
        // A failed run saves no record.
        assertTrue(ResourceHelper.loadRecords(screen).isEmpty());
    }

    @Test
    public void trimmedAverageKeepsTheLowestThirty() {
        ConcurrentLinkedQueue<Double> q = new ConcurrentLinkedQueue<>();
        for (int i = 10; i >= 1; i--) q.add((double) i);
        // Ten values from 10 down to 1 must average to 2.0, the mean of the lowest three: 1, 2 and
        // 3. A single value of 5.0 comes back as 5.0.
        assertEquals(2.0, SpeedTestActivity.trimmedAverage(q), 1e-9);
        ConcurrentLinkedQueue<Double> one = new ConcurrentLinkedQueue<>();
        one.add(5.0);
        assertEquals(5.0, SpeedTestActivity.trimmedAverage(one), 1e-9);
    }

    @Test
    public void settingsStoreUnitAndLevel() {
        SpeedTestActivity screen = Screens.openFromLauncher(SpeedTestActivity.class);
        SpeedTestSettingsActivity settings = follow(screen, 1, SpeedTestSettingsActivity.class);
        Screens.click(settings, "MB/s");
        // Picking the third duration option stores level 2 both in preferences and in
        // selectedLevel, next to unit 'mbs' from the MB/s choice.
        Screens.click(settings, "20 秒 · 8 连接（千兆以上）");
        SharedPreferences prefs = settings.getSharedPreferences("speed_test", 0);
        assertEquals("mbs", prefs.getString("unit", null));
        assertEquals(2, prefs.getInt("level", 0));
        assertEquals(2, settings.selectedLevel);
    }

    @Test
    public void historyShowsSavedTestsInTheUnitAndClears() throws Exception {
        SpeedTestActivity screen = Screens.openFromLauncher(SpeedTestActivity.class);
        // Eleven records are saved with 80.0 and 40.0 as speeds and 12.4 as latency, each with its
        // own 'home' name.
        for (int i = 0; i < 11; i++) ResourceHelper.saveRecord(screen, new SalaryCalculator("WLAN", "home" + i, 1735700000000L, 80.0, 40.0, 12.4));
        // Only 10 of the 11 come back, and the newest, home10, is first.
        assertEquals(10, ResourceHelper.loadRecords(screen).size());
        assertEquals("home10", ResourceHelper.loadRecords(screen).get(0).typeDetail);
        // The unit is set to 'mbs' before history opens, so history shows speeds in MB/s.
        screen.getSharedPreferences("speed_test", 0).edit().putString("unit", "mbs").apply();

        SpeedTestHistoryActivity history = follow(screen, 2, SpeedTestHistoryActivity.class);
        List<String> shown = Screens.texts(history.cardColumn);
        assertTrue(shown.contains("home10"));
        // A latency of 12.4 is shown as '12 ms'.
        assertTrue(shown.contains("12 ms"));
        // In MB/s the speeds 80 and 40 show as 10 and 5, that is 80 / 8 and 40 / 8.
        assertTrue(shown.contains("10 MB/s") && shown.contains("5 MB/s"));

        ArrayList<View> clear = new ArrayList<>();
        // The clear control is found by its content description, not by visible text.
        history.getWindow().getDecorView().findViewsWithText(clear, "清空测速记录", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        clear.get(0).performClick();
        // After clearing, the card column holds only the empty-state text.
        assertEquals(List.of("暂无测速记录"), Screens.texts(history.cardColumn));
    }
}
