/*
 * Checks that the notice row toggles the enabled flag in the notice_settings preferences each time
 * it is tapped.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingsActivityTest {
    @Test
    public void theRowSwitchesNoticesOnAndOff() {
        NoticeSettingsActivity screen = Screens.openFromLauncher(NoticeSettingsActivity.class);
        SharedPreferences prefs = screen.getSharedPreferences("notice_settings", Context.MODE_PRIVATE);
        // Nothing is stored at first, so the default false is read.
        assertFalse(prefs.getBoolean("enabled", false));
        Screens.click(screen, "开启消息通知");
        assertTrue(prefs.getBoolean("enabled", false));
        Screens.click(screen, "开启消息通知");
        // The default here is true, so the assertion passes only if false was stored.
        assertFalse(prefs.getBoolean("enabled", true));
    }
}
