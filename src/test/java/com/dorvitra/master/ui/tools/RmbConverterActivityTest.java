/*
 * Robolectric tests for a screen that turns amounts typed as digits into Chinese capital amount
 * text and turns such text back into digits. Three tests launch the activity, type into its field,
 * tap buttons by their label and read back every text in the window. One test calls the static
 * conversion methods directly. Conversion happens as the input text changes, so no test taps a
 * convert button.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.rmbconverter.RmbConverterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RmbConverterActivityTest {
    /**
     * Gathers the text of every view under the window's decor view, so a check passes wherever on
     * screen the value appears.
     */
    private static List<String> shown(RmbConverterActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void numberBecomesCapitalAndIsCopiedAndReused() {
        RmbConverterActivity screen = Screens.openFromLauncher(RmbConverterActivity.class);
        // Setting the text alone must produce the result, so the activity converts on each text
        // change.
        screen.inputField.setText("1234.56");
        assertTrue(shown(screen).contains("壹仟贰佰叁拾肆元伍角陆分"));
        Screens.click(screen, "复制");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the result string into item 0 of the primary clip, with
        // nothing added around it.
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Feeding the result back as input and switching direction must give back the typed
        // number, which makes this a round trip.
        Screens.click(screen, "用作输入");
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", screen.inputField.getText().toString());
        Screens.click(screen, "大写转数字");
        assertTrue(shown(screen).contains("1234.56"));
    }

    @Test
    public void lowercaseToCapitalPasteAndClear() {
        RmbConverterActivity screen = Screens.openFromLauncher(RmbConverterActivity.class);
        // The mode is switched first so the pasted text is read as lowercase Chinese numerals and
        // not as digits.
        Screens.click(screen, "小写转大写");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "一十二亿三千万"));
        Screens.click(screen, "粘贴");
        assertTrue(shown(screen).contains("壹拾贰亿叁仟万"));
        Screens.click(screen, "清空");
        assertEquals("", screen.inputField.getText().toString());
        // Clearing must empty both the field and the stored result string, not just the views.
        assertEquals("", screen.resultText);
    }

    @Test
    public void conversionRules() throws Exception {
        assertEquals("欠壹佰元整", RmbConverterActivity.convertNumberToCapital("-100"));
        // Zeros between 亿 and 万 collapse into a single 零, and a whole amount ends with 整.
        assertEquals("壹亿零伍万元整", RmbConverterActivity.convertNumberToCapital("100050000"));
        assertEquals("壹元零伍分", RmbConverterActivity.convertNumberToCapital("1.05"));
        // 0.004 is below one fen, so it yields the zero-yuan form with nothing shown after the
        // decimal point.
        assertEquals("零元整", RmbConverterActivity.convertNumberToCapital("0.004"));
        assertEquals("壹亿零壹仟元整", RmbConverterActivity.convertNumberToCapital("100001000"));
        // Whole amounts parse to a bare digit string with no decimal part, and the debt prefix
        // parses to a minus sign.
        assertEquals("1230000000", RmbConverterActivity.parseCapitalToNumber("壹拾贰亿叁仟万"));
        assertEquals("-100", RmbConverterActivity.parseCapitalToNumber("欠壹佰元整"));
        // Lowercase digits read as their own value.
        assertEquals("23.5", RmbConverterActivity.parseCapitalToNumber("二拾三元五角"));
    }

    @Test
    public void badInputShowsTheError() {
        RmbConverterActivity screen = Screens.openFromLauncher(RmbConverterActivity.class);
        screen.inputField.setText("12a");
        assertTrue(shown(screen).contains("请输入有效的数字（仅支持数字、小数点和负号）"));
        // 10^12 is one 万亿, so an input this large gets the range message and no conversion.
        screen.inputField.setText("1000000000000");
        assertTrue(shown(screen).contains("金额超出支持范围（万亿以内）"));
    }
}
