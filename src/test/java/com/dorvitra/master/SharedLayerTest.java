/*
 * Tests the shared helpers the screens rest on: theme mode and accent read from stored
 * preferences, typed preference reads, dp conversion, and string and range utilities. Each test
 * uses the Robolectric application context. Values are written with commit, so they are stored
 * before the helper under test reads them.
 */
package com.dorvitra.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import E8.ColorUtils;
import E8.DimenUtils;
import d9.a_2;
import d9.Ranges;
import kotlin.ranges.RangesKt;
import g9.StringUtils;
import prefs.PrefsStore;
import theme.ThemeUtils;

/** The rules of the shared layer that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    @Config(qualifiers = "night")
    public void darkModeFollowsTheStoredThemeModeElseTheSystem() {
        // The night qualifier makes the system report dark mode, so with nothing stored the helper
        // follows it. A stored 1 then forces light and a stored 2 dark.
        assertTrue("unset follows the system's night mode", ThemeUtils.isDarkMode(context()));
        PrefsStore.prefs(context()).edit().putLong("flutter.theme_mode", 1L).commit();
        assertFalse(ThemeUtils.isDarkMode(context()));
        PrefsStore.prefs(context()).edit().putLong("flutter.theme_mode", 2L).commit();
        assertTrue(ThemeUtils.isDarkMode(context()));
    }

    @Test
    public void prefsAreReadFromTheFlutterFileWhateverTheNumberType() {
        // The long and int writes show that getInt accepts either stored number type.
        context().getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.username", "amy").putLong("flutter.count", 7L).putInt("flutter.small", 3).commit();
        assertEquals("amy", PrefsStore.getString(context(), "flutter.username"));
        assertNull(PrefsStore.getString(context(), "flutter.missing"));
        assertEquals(7, PrefsStore.getInt(context(), 0, "flutter.count"));
        assertEquals(3, PrefsStore.getInt(context(), 0, "flutter.small"));
        // A missing key yields the default passed in, here -1.
        assertEquals(-1, PrefsStore.getInt(context(), -1, "flutter.missing"));
    }

    @Test
    public void storedAccentIsLoadedAtStartAndShadesFollowIt() {
        // With no accent stored, the call returns the given fallback colour unchanged. Once
        // MainActivity starts with a stored accent, the same call returns the accent.
        int defaultShade = ColorUtils.themed(3, 0xFF112233L, false);
        assertEquals(0xFF112233, defaultShade);
        PrefsStore.prefs(context()).edit().putLong("flutter.theme_color", 0xFFAA0000L).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0xFFAA0000, ColorUtils.themed(3, 0xFF112233L, false));
        // 4279922687 equals 0xFF1A6FFF as an unsigned 32-bit value, so the long maps to that ARGB
        // int.
        assertEquals(0xFF1A6FFF, ColorUtils.toColorInt(4279922687L));
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dpRoundsToWholePixels() {
        // At 440dpi the density is 2.75, so 6dp is 16.5 pixels, which the expected 17 shows
        // rounding up, and 16dp is exactly 44.
        assertEquals(17, DimenUtils.dp(context(), 6));
        assertEquals(44, DimenUtils.dp(context(), 16));
    }

    @Test
    public void stringAndRangeHelpers() {
        // trim also strips the ideographic space U+3000, which String.trim leaves in place.
        assertEquals("a b", StringUtils.trim("\u3000 a b \n").toString());
        assertTrue(StringUtils.isBlank(" \u3000\t"));
        // Trailing zeros go first, then a trailing dot: 1.500 becomes 1.5, and 2.0 becomes 2. and
        // then 2.
        assertEquals("1.5", StringUtils.trimEnd(StringUtils.trimEnd("1.500", '0'), '.'));
        assertEquals("2", StringUtils.trimEnd(StringUtils.trimEnd("2.0", '0'), '.'));
        a_2 evens = Ranges.step(Ranges.until(0, 10), 2);
        List<Integer> seen = new ArrayList<>();
        // The loop reads a, b and c as first value, inclusive bound and step. The expected list
        // shows that until leaves out 10.
        for (int i = evens.a; i <= evens.b; i += evens.c) {
            seen.add(i);
        }
        assertEquals(List.of(0, 2, 4, 6, 8), seen);
        // coerceIn clamps 9 into 0..5, giving the upper bound 5.
        assertEquals(5, RangesKt.coerceIn(9, 0, 5));
    }
}
