/*
 * A Robolectric test of the duplicate-name tool, which builds variants of a name by inserting two
 * zero-width spaces (U+200B) into the gaps around its characters. It checks the five-character
 * cap, the empty-input toast, and the count and order of variants. It also checks their visible
 * labels and that a row's button copies its variant to the clipboard.
 */
package com.dorvitra.master.ui.tools.wzry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.honorofkingsduplicatename.HonorOfKingsDuplicateNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HonorOfKingsDuplicateNameActivityTest {
    @Test
    public void generatesZeroWidthVariantsAndCopiesOne() {
        HonorOfKingsDuplicateNameActivity screen = Screens.openFromLauncher(HonorOfKingsDuplicateNameActivity.class);
        screen.inputField.setText("晚安世界啊呀");
        // The field keeps only five characters, so the sixth character, 呀, is dropped and the
        // counter reads 5/5.
        assertEquals("晚安世界啊", screen.inputField.getText().toString());
        assertEquals("5/5", screen.counterText.getText().toString());
        screen.inputField.setText(" ");
        Screens.click(screen, "生成重复名");
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        screen.inputField.setText("晚安");
        Screens.click(screen, "生成重复名");
        // Two spaces over three gaps: 6 ways.
        assertEquals(6, screen.generatedNames.size());
        // The first variant puts both spaces before the name. The sixth, copied below, puts both
        // after it.
        assertEquals("\u200B\u200B晚安", screen.generatedNames.get(0));
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("晚【空格】安【空格】"));
        ((ViewGroup) screen.resultContainer.getChildAt(5)).getChildAt(1).performClick();
        ClipboardManager clip = (ClipboardManager) screen.getSystemService("clipboard");
        assertEquals("晚安\u200B\u200B", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
