/*
 * Tests both directions of the colour converter. Typing into the input updates the output text at
 * once, and a valid colour is stored as currentColor. The copy button puts the output on the
 * system clipboard. Tapping a sample fills the input and recomputes.
 */
package com.dorvitra.master.ui.tools;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.hextorgb.HexToRgbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HexToRgbActivityTest {
    @Test
    public void hexBecomesRgbAndTheScreenTakesTheColour() {
        HexToRgbActivity screen = Screens.openFromLauncher(HexToRgbActivity.class);
        // The mixed case shows that hex parsing ignores case: 6a → 106, a1 → 161, Ff → 255.
        screen.input.setText("#6aA1Ff");
        assertEquals("106,161,255", screen.outputText.getText().toString());
        assertEquals(Color.rgb(106, 161, 255), screen.currentColor);

        Screens.click(screen, "复制");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("106,161,255", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Five hex digits are neither a short nor a full colour. The output is cleared rather than
        // left showing the previous result.
        screen.input.setText("#12345");
        assertEquals("an incomplete colour clears the result", "", screen.outputText.getText().toString());
    }

    @Test
    public void rgbBecomesHexAndPresetsFillBothFields() {
        HexToRgbActivity screen = Screens.openFromLauncher(HexToRgbActivity.class);
        // The mode tab has to be clicked first, because the same input field serves both
        // directions.
        Screens.click(screen, "RGB转16进制");
        // Spaces after the commas are accepted. 255 → FF, 182 → B6 and 93 → 5D, printed in upper
        // case.
        screen.input.setText("255, 182, 93");
        assertEquals("#FFB65D", screen.outputText.getText().toString());
        // 256 is outside 0–255, so no hex is produced.
        screen.input.setText("256,0,0");
        assertEquals("", screen.outputText.getText().toString());

        // The first sample is written in RGB form even after switching to RGB→hex. Its output
        // comes out upper case, as #6AA1FF.
        screen.sampleRow.getChildAt(0).performClick();
        assertEquals("106,161,255", screen.input.getText().toString());
        assertEquals("#6AA1FF", screen.outputText.getText().toString());
    }
}
