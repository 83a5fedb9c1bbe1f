/*
 * Drives the pinyin converter screen through its input, mode buttons, copy and clear controls, and
 * checks both the ruby card and the plain result text. Each test first waits in openWithReadings
 * until the screen's reading table has loaded, so that typed text can get readings.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.pinyinconverter.PinyinConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PinyinConverterActivityTest {
    /**
     * Polls at most 500 times at 20 ms each, about ten seconds, until pinyinMap is non-empty. Each
     * round idles the main looper so work posted back to the UI thread runs. The screen is
     * returned even if the table never fills.
     */
    private static PinyinConverterActivity openWithReadings() throws InterruptedException {
        PinyinConverterActivity screen = Screens.openFromLauncher(PinyinConverterActivity.class);
        for (int i = 0; i < 500 && screen.pinyinMap.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    @Test
    public void typedHanziGetRubyReadingsAndEachModesResult() throws Exception {
        PinyinConverterActivity screen = openWithReadings();
        screen.inputEdit.setText("你好!绿");
        assertEquals(View.VISIBLE, screen.rubyCard.getVisibility());
        // The ruby card shows each Hanzi together with its reading, and a non-Hanzi character such
        // as "!" still appears as its own text.
        assertTrue(Screens.texts(screen.rubyCard).containsAll(java.util.Arrays.asList("nǐ", "你", "hǎo", "!", "lǜ")));
        // The default result keeps tone marks, joins the readings with single spaces and leaves
        // out the "!".
        assertEquals("nǐ hǎo lǜ", screen.resultText);
        // Expected results line up by index with the mode labels on the next line: tones removed
        // with ü written as v, tone numbers appended, and upper-case initials.
        String[] expected = {"ni hao lv", "ni3 hao3 lv4", "N H L"};
        String[] modes = {"无声调", "数字声调", "首字母"};
        for (int i = 0; i < modes.length; i++) {
            Screens.click(screen, modes[i]);
            assertEquals(expected[i], screen.resultText);
            assertTrue(Screens.texts(screen.resultCard).contains(expected[i]));
        }
    }

    @Test
    public void copiesTheResultAndClearHidesTheCards() throws Exception {
        PinyinConverterActivity screen = openWithReadings();
        screen.inputEdit.setText("中国");
        Screens.click(screen, "复制");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no mode chosen, the copied text is the tone-marked result.
        assertEquals("zhōng guó", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Screens.click(screen, "清空");
        assertEquals(View.GONE, screen.rubyCard.getVisibility());
        assertEquals(View.GONE, screen.resultCard.getVisibility());
        assertEquals("", screen.resultText);
    }
}
