/*
 * Checks under Robolectric that the launcher lists entry screens by simple class name and leaves
 * out a screen opened from another. It also checks that the launcher records itself as
 * MainActivity.instance and that tapping a row starts the matching activity.
 */
package com.dorvitra.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;
import com.dorvitra.master.ui.tools.percentage.PercentageCalculatorActivity;
import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsEntryScreensInTheBuildAndOpensTheTappedOne() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> rows = Screens.texts(launcher.getWindow().getDecorView());
        // This assertion's message prints the whole row list, so a failure shows what the launcher
        // did list.
        assertTrue(rows.toString(), rows.contains("HexToRgbActivity"));
        assertTrue(rows.contains("WordCountActivity"));
        assertTrue(rows.contains("PercentageCalculatorActivity"));
        assertTrue("a screen that another opens is no entry", !rows.contains("MediaGalleryPickerActivity"));
        assertEquals(launcher, MainActivity.instance);

        // Each openFromLauncher call builds a fresh launcher, taps the row and builds the activity
        // from the intent that tap started.
        assertEquals(WordCountActivity.class, Screens.openFromLauncher(WordCountActivity.class).getClass());
        assertEquals(HexToRgbActivity.class, Screens.openFromLauncher(HexToRgbActivity.class).getClass());
        assertEquals(PercentageCalculatorActivity.class,
                Screens.openFromLauncher(PercentageCalculatorActivity.class).getClass());
    }
}
