/*
 * Checks the effect settings screen: choosing a weather effect stores its key and moves the check
 * mark, and the search-bar weather row stores a boolean preference.
 */
package com.dorvitra.master.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import checkbox.RingCheckBox;
import prefs.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class EffectSettingsActivityTest {
    @Test
    public void choosingRainStoresItAndMovesTheMark() {
        EffectSettingsActivity screen = Screens.openFromLauncher(EffectSettingsActivity.class);
        RingCheckBox none = (RingCheckBox) screen.effectViews.get("none");
        RingCheckBox rain = (RingCheckBox) screen.effectViews.get("rain");
        // With no stored effect the none box starts checked.
        assertTrue("nothing stored reads as none", none.isChecked());

        ((View) rain.getParent()).performClick();
        assertEquals("rain", PrefsStore.getString(screen, "flutter.weather_effect"));
        assertTrue(rain.isChecked());
        assertFalse(none.isChecked());
    }

    @Test
    public void theSearchBarWeatherSwitchIsStored() {
        EffectSettingsActivity screen = Screens.openFromLauncher(EffectSettingsActivity.class);
        Screens.click(screen, "在首页搜索栏右侧显示当前天气");
        // One tap turns the stored search-bar weather switch on.
        assertTrue(PrefsStore.getPrefValue(screen, "personalize.search_weather"));
    }
}
