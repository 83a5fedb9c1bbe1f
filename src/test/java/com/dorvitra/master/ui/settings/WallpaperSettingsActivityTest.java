package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;

import prefs.PrefsStore;
import slider.MarkedSeekBar;
import theme.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsActivityTest {
    /**
     * Returns the controller rather than the activity, so a test can recreate the screen later.
     */
    private static ActivityController<WallpaperSettingsActivity> open() {
        PersonalizationActivity personalization = PersonalizationActivityTest.open();
        Screens.click(personalization, "背景与壁纸");
        Intent next = Shadows.shadowOf(personalization).getNextStartedActivity();
        return Robolectric.buildActivity(WallpaperSettingsActivity.class, next).setup();
    }

    /**
     * Depth-first search that returns the first MarkedSeekBar in the tree, or null if there is
     * none.
     */
    private static MarkedSeekBar seekBar(View view) {
        if (view instanceof MarkedSeekBar) {
            return (MarkedSeekBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MarkedSeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void picksAnImageAsTheBackgroundThenRestoresTheDefault() {
        ActivityController<WallpaperSettingsActivity> controller = open();
        WallpaperSettingsActivity screen = controller.get();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("未设置"));
        Screens.click(screen, "自定义背景");
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        Uri image = Uri.parse("content://media/picked/1");
        // Gives the fake content URI three bytes, so the screen's copy step has data to read.
        Shadows.shadowOf(screen.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        // The stored path must point to a file of exactly 3 bytes, which shows that the picked
        // content was copied into a file.
        assertEquals(3, new File(PrefsStore.getString(screen, ThemeUtils.KEY_BACKGROUND)).length());

        // Recreating makes the status row read the stored preference again.
        screen = controller.recreate().get();
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("已自定义"));
        Screens.click(screen, "恢复默认背景");
        assertFalse(ThemeUtils.hasCustomBackground(screen));
    }

    @Test
    public void theClaritySliderStoresItsValueOnlyWithACustomBackground() {
        WallpaperSettingsActivity screen = open().get();
        // The bar was built while no background was stored, so it stays disabled even after the
        // preference is written. A new activity is built next to pick up the preference.
        PrefsStore.prefs(screen).edit().putString(ThemeUtils.KEY_BACKGROUND, "/bg.png").apply();
        MarkedSeekBar bar = seekBar(screen.getWindow().getDecorView());
        assertFalse(bar.isEnabled());
        screen = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        bar = seekBar(screen.getWindow().getDecorView());
        // Gives the bar a width of 1000 px, so that a touch at x = 999 lands at the very end of
        // its range.
        bar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 999, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 999, 10, 0));
        // Pressing and releasing at the far right is expected to store the maximum clarity, 100.
        assertEquals(100, ThemeUtils.backgroundClarity(screen));
    }
}
