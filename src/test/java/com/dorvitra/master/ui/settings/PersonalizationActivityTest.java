/*
 * Tests the personalization screen opened from settings. It covers the theme mode, preset and
 * custom theme colours, and the summaries that follow stored settings. Each choice is checked in
 * stored prefs and in the live state: the root background, or ColorUtils.accent and customAccent.
 * Swatches are found by content description rather than text. The summary test writes prefs
 * directly and calls onResume, so the screen reads them again.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import E8.ColorUtils;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class PersonalizationActivityTest {
    /**
     * Opens the screen through its settings row, as the app does.
     */
    static PersonalizationActivity open() {
        SettingsActivity settings = Screens.openFromLauncher(SettingsActivity.class);
        Screens.click(settings, "主题个性化");
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalizationActivity.class, next).setup().get();
    }

    /**
     * Swatches carry their names as content descriptions, so they are searched that way, and the
     * first match is tapped.
     */
    private static void clickSwatch(Activity screen, String name) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void choosesTheThemeMode() {
        PersonalizationActivity screen = open();
        Screens.click(screen, "深色");
        // 深色 stores mode 2 and 浅色 mode 1. The default -1 tells a missing value apart.
        assertEquals(2, PrefsStore.getInt(screen, -1, "flutter.theme_mode"));
        // The root background changes at once, without reopening the screen.
        assertEquals(0xFF111215, ((ColorDrawable) screen.rootLayout.getBackground()).getColor());
        Screens.click(screen, "浅色");
        assertEquals(1, PrefsStore.getInt(screen, -1, "flutter.theme_mode"));
    }

    @Test
    public void choosesAPresetOrACustomThemeColour() {
        PersonalizationActivity screen = open();
        clickSwatch(screen, "罗兰紫");
        // A preset both stores the colour and sets it as the live accent.
        assertEquals(-9294127, PrefsStore.getInt(screen, 0, "flutter.theme_color"));
        assertEquals(-9294127, ColorUtils.accent);

        clickSwatch(screen, "自定义");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(dialog).getView()).setText("#123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog before the stored colour is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(0xFF123456, PrefsStore.getInt(screen, 0, "flutter.theme_color"));
        assertTrue(ColorUtils.customAccent);
    }

    @Test
    public void summariesFollowTheStoredSettingsAndRowsOpenTheirScreens() {
        PersonalizationActivity screen = open();
        PrefsStore.prefs(screen).edit().putString("flutter.weather_effect", "rain")
                .putBoolean("personalize.search_weather", true).apply();
        // onResume reads the prefs again, so the summary reflects values written behind the
        // screen's back.
        screen.onResume();
        // The summary joins the effect name and the weather switch with " · ".
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("雨天 · 实时天气"));
        Screens.click(screen, "背景与壁纸");
        assertEquals(WallpaperSettingsActivity.class, Shadows.shadowOf(Shadows.shadowOf(screen).getNextStartedActivity()).getIntentClass());
        Screens.click(screen, "动态效果");
        assertEquals(EffectSettingsActivity.class, Shadows.shadowOf(Shadows.shadowOf(screen).getNextStartedActivity()).getIntentClass());
    }
}
