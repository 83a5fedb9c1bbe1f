/*
 * Robolectric test for a screen that counts the characters, words, lines and so on of the text
 * typed in, shows each count in a list of views with labels, copies the counts to the clipboard,
 * and clears them.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.wordcount.WordCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordCountActivityTest {
    @Test
    public void countsTypedTextAndCopiesTheCounts() {
        WordCountActivity screen = Screens.openFromLauncher(WordCountActivity.class);
        screen.inputText.setText("你好 world, 42!\n\nHi.");
        // total, no spaces, Chinese, English words, letters, digits, punctuation, lines, paragraphs, sentences
        int[] expected = {18, 14, 2, 2, 7, 2, 3, 3, 2, 2};
        for (int i = 0; i < expected.length; i++) {
            // The label at the same index serves as the failure message, so a wrong count names
            // its statistic.
            assertEquals(screen.statLabels.get(i), String.valueOf(expected[i]),
                    screen.countViews.get(i).getText().toString());
        }
        Screens.click(screen, "复制结果");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text puts one statistic on each line, starting with the total.
        assertEquals("总字符数：18", copied.split("\n")[0]);

        Screens.click(screen, "清空");
        // Clearing the input sets the counts back to zero.
        assertEquals("0", screen.countViews.get(0).getText().toString());
    }
}
