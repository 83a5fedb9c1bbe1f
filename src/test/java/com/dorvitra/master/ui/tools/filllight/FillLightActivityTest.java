/*
 * Robolectric tests for the fill-light tool. Presets and sliders save their values through
 * FillLightConfig and the fill_light_prefs preferences, and the full-screen light shows the saved
 * colour. The floating light first asks for overlay permission, then starts
 * FillLightFloatingService and keeps it in step with the settings through SHOW and UPDATE intents.
 * Robolectric only records the service intents the activity sends, so each one is fed to
 * onStartCommand by hand.
 */
package com.dorvitra.master.ui.tools.filllight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.dorvitra.master.Screens;
import com.dorvitra.master.service.FillLightFloatingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import q4.FillLightConfig;
import q4.LightPreviewView;

@RunWith(RobolectricTestRunner.class)
public class FillLightActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantNotifications() {
        // Granted before each test, so the notification permission is already held whenever the
        // screens check it.
        Shadows.shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    private static String status(FillLightActivity screen) {
        // The preview's summary line, found by its preview_status tag.
        return ((android.widget.TextView) screen.contentFrame.findViewWithTag("preview_status")).getText().toString();
    }

    /** Moves the slider placed under the tagged label, as a finger would. */
    private static void slide(FillLightActivity screen, String tag, int value) {
        View label = screen.contentFrame.findViewWithTag(tag);
        ViewGroup card = (ViewGroup) label.getParent();
        // The slider is the view right after the tagged value label in the same card.
        SeekBar bar = (SeekBar) card.getChildAt(card.indexOfChild(label) + 1);
        bar.setProgress(value);
        // The change listener is also called with fromUser true, as a drag would.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    @Test
    public void presetsAndSlidersSetTheSavedLight() {
        FillLightActivity screen = Screens.openFromLauncher(FillLightActivity.class);
        // Fresh preferences start at 5600K and 100% brightness.
        assertTrue(status(screen).contains("5600K · 亮度 100%"));

        Screens.click(screen, "烛光");
        assertEquals(2000, FillLightConfig.getKelvin(app));
        // The preset '烛光' saves index 5. The default of -1 in the read proves a value was written.
        assertEquals(5, app.getSharedPreferences("fill_light_prefs", 0).getInt("preset", -1));
        // The preset also sets 60% brightness and a soft light, and the status line reflects all
        // of them.
        assertEquals("暖光 · 2000K · 亮度 60% · 柔光", status(screen));

        slide(screen, "brightness_value", 40);
        assertEquals("40%", Screens.findText(screen.contentFrame, "40%").getText().toString());
        assertEquals(40, FillLightConfig.getBrightness(app));
        // Moving a slider by hand clears the preset to -1. Here the read's default is 0, so -1
        // must have been written.
        assertEquals(-1, app.getSharedPreferences("fill_light_prefs", 0).getInt("preset", 0));
        LightPreviewView preview = (LightPreviewView) screen.contentFrame.findViewWithTag("preview_light");
        // The preview colour follows the saved 2000K and the new 40% brightness, with 0 as the
        // third argument.
        assertEquals(FillLightConfig.toLightColor(2000, 40, 0), preview.getLightColor());
    }

    @Test
    public void floatingLightAsksForOverlayPermissionThenFollowsTheSettings() {
        FillLightActivity screen = Screens.openFromLauncher(FillLightActivity.class);
        Screens.click(screen, "开启悬浮补光");
        // Without overlay permission the button only opens the system permission page.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Shadows.shadowOf(screen).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        // Resuming after the permission is granted makes the screen start the service with a SHOW
        // intent.
        new android.app.Instrumentation().callActivityOnResume(screen);
        Intent sent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("com.dorvitra.master.fill_light.SHOW", sent.getAction());
        FillLightFloatingService service = Robolectric.buildService(FillLightFloatingService.class, sent).create().get();
        // The intent is handed over by hand, and the main looper is idled so the light view can
        // attach to the window.
        service.onStartCommand(sent, 0, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(service.lightView.isAttachedToWindow());
        assertEquals("已开启悬浮补光灯", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("悬浮补光灯正在显示"));

        // A slider change while the light is showing sends an UPDATE intent instead of a SHOW
        // intent.
        slide(screen, "kelvin_value", 3000);
        Intent update = Shadows.shadowOf(app).getNextStartedService();
        assertEquals("com.dorvitra.master.fill_light.UPDATE", update.getAction());
        service.onStartCommand(update, 0, 2);
        // The brightness is still the default 100 in this test, so only the new 3000K changes the
        // colour.
        assertEquals(FillLightConfig.toLightColor(3000, 100, 0), service.lightView.getLightColor());

        Screens.click(screen, "关闭悬浮补光");
        assertEquals(FillLightFloatingService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.onDestroy();
        // onDestroy is run by hand because stopService is only recorded. It writes
        // is_floating_showing false, and the default of true in the read proves the write.
        assertEquals(false, app.getSharedPreferences("fill_light_prefs", 0).getBoolean("is_floating_showing", true));
    }

    @Test
    public void fullScreenLightShowsTheSavedColourAtFullBrightnessAndClosesOnTap() {
        // The third colour argument checked below, 20, comes from these saved values.
        FillLightConfig.save(app, 6500, 80, false, 20, -1);
        FillLightActivity screen = Screens.openFromLauncher(FillLightActivity.class);
        Screens.click(screen, "全屏补光");
        Intent started = Shadows.shadowOf(screen).getNextStartedActivity();
        FillLightFullScreenActivity full = Robolectric.buildActivity(FillLightFullScreenActivity.class, started).setup().get();

        WindowManager.LayoutParams attrs = full.getWindow().getAttributes();
        // The full-screen window forces brightness 1.0 and keeps the screen on, while the colour
        // still uses the saved 80%.
        assertEquals(1.0f, attrs.screenBrightness, 0f);
        assertTrue((attrs.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The light view is the first child of the frame inside the content view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(FillLightConfig.toLightColor(6500, 80, 20), ((LightPreviewView) frame.getChildAt(0)).getLightColor());
        // A tap anywhere on the frame closes the full-screen light.
        frame.performClick();
        assertTrue(full.isFinishing());
    }
}
