/*
 * Robolectric tests for the floating clock's control screen. A switch first asks for overlay
 * permission and then starts FloatingTimeService. Each later setting sends a new intent, which
 * deliver feeds to the same service instance, and the tests check the clock view and window flags
 * that result. A seconds-precision clock and its millisecond form are both checked by pattern.
 */
package com.dorvitra.master.ui.tools.floating_time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.dorvitra.master.Screens;
import com.dorvitra.master.Stubs;
import com.dorvitra.master.service.FloatingTimeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import android.app.AlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FloatingTimeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantNotifications() {
        // Granted before each test, so the notification permission is already held whenever the
        // screen checks it.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    private static Switch switchOf(FloatingTimeActivity screen, String title) {
        // The title text's grandparent is the settings row, and the row's second child is its
        // Switch.
        ViewGroup row = (ViewGroup) Screens.findText(screen.getWindow().getDecorView(), title).getParent().getParent();
        return (Switch) row.getChildAt(1);
    }

    /** Runs the service the screen asked for with the intent it sent. */
    private FloatingTimeService deliver(FloatingTimeService service) throws Exception {
        Intent sent = Shadows.shadowOf(app).getNextStartedService();
        // A service is built only on the first delivery. Later settings go to the same instance,
        // as the running service would receive them.
        if (service == null) service = Robolectric.buildService(FloatingTimeService.class, sent).create().get();
        service.onStartCommand(sent, 0, 1);
        // The short sleep lets the clock's own thread set the text before the main looper is
        // idled.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return service;
    }

    @Test
    public void switchAsksForOverlayPermissionThenShowsTheClock() throws Exception {
        FloatingTimeActivity screen = Screens.openFromLauncher(FloatingTimeActivity.class);
        switchOf(screen, "显示悬浮时间").performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        new android.app.Instrumentation().callActivityOnResume(screen);
        FloatingTimeService service = deliver(null);

        assertTrue(service.getTimeView().isAttachedToWindow());
        // Without the millisecond option the clock reads hours, minutes and seconds, each as two
        // digits.
        assertTrue(service.getTimeView().getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("悬浮时间正在显示"));
    }

    @Test
    public void displaySettingsReachTheShownClock() throws Exception {
        // Granting the permission first lets the switch start the service at once.
        ShadowSettings.setCanDrawOverlays(true);
        FloatingTimeActivity screen = Screens.openFromLauncher(FloatingTimeActivity.class);
        switchOf(screen, "显示悬浮时间").performClick();
        FloatingTimeService service = deliver(null);

        switchOf(screen, "显示毫秒").performClick();
        deliver(service);
        // The restarted ticker sets the text from its own thread; deliver's 100 ms may not be enough on a busy machine.
        Stubs.waitFor(() -> service.getTimeView().getText().toString().contains("."));
        // With milliseconds on, three digits follow a dot.
        assertTrue(service.getTimeView().getText().toString().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));

        switchOf(screen, "锁定位置").performClick();
        deliver(service);
        // Locking the position makes the overlay window ignore touches.
        assertNotEquals(0, service.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        Screens.click(screen, "字体大小：标准");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 9, 9);
        deliver(service);
        assertEquals(30f, app.getSharedPreferences("floating_time_prefs", 0).getFloat("text_size", 0f), 0f);
        // The stored 30 is in sp, so the view's pixel size is 30 times scaledDensity.
        assertEquals(30f * app.getResources().getDisplayMetrics().scaledDensity, service.getTimeView().getTextSize(), 0.01f);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("字体大小：巨大"));
    }
}
