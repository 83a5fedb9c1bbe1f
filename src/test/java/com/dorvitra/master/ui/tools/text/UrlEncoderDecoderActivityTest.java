/*
 * Drives the URL encoder/decoder screen in both directions and under both escape schemes, then
 * checks copy, reuse of the output as input, and clear. The default scheme escapes reserved
 * characters too, while the scheme behind schemeBtnUri leaves them literal. Changing the scheme
 * re-renders the current output without pressing the action button again.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlEncoderDecoderActivityTest {
    @Test
    public void encodesWithEitherSchemeAndCopies() {
        UrlEncoderDecoderActivity screen = Screens.openFromLauncher(UrlEncoderDecoderActivity.class);
        screen.inputEdit.setText("a b/中?x=1");
        Screens.click(screen, "开始编码");
        // Under the default scheme the space, "/", "?" and "=" are all escaped, and 中 becomes
        // three UTF-8 byte escapes.
        assertEquals("a%20b%2F%E4%B8%AD%3Fx%3D1", screen.outputView.getText().toString());
        screen.schemeBtnUri.performClick();
        // The URI scheme keeps "/", "?" and "=" literal but still escapes the space and 中.
        assertEquals("a%20b/%E4%B8%AD?x=1", screen.outputView.getText().toString());

        Screens.click(screen, "复制");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a%20b/%E4%B8%AD?x=1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The current output becomes the new input.
        Screens.click(screen, "用作输入");
        assertEquals("a%20b/%E4%B8%AD?x=1", screen.inputEdit.getText().toString());
    }

    @Test
    public void decodesAndKeepsReservedEscapesUnderEncodeUri() {
        UrlEncoderDecoderActivity screen = Screens.openFromLauncher(UrlEncoderDecoderActivity.class);
        Screens.click(screen, "解码");
        // Mixes a valid escape, a literal "+", an escaped "/", a malformed "%zz" and a trailing
        // lone "%".
        screen.inputEdit.setText("%E4%B8%AD+%2F%zz%");
        Screens.click(screen, "开始解码");
        // The "+" stays "+" rather than becoming a space. The malformed escapes pass through
        // unchanged instead of failing the whole decode.
        assertEquals("中+/%zz%", screen.outputView.getText().toString());
        screen.schemeBtnUri.performClick();
        // Under the URI scheme the escaped reserved "/" stays as %2F, while the other escapes are
        // still decoded.
        assertEquals("中+%2F%zz%", screen.outputView.getText().toString());

        Screens.click(screen, "清空");
        assertEquals(View.GONE, screen.outputCard.getVisibility());
    }

    @Test
    public void decodingKeepsAnEmojiTypedAsIs() {
        UrlEncoderDecoderActivity screen = Screens.openFromLauncher(UrlEncoderDecoderActivity.class);
        Screens.click(screen, "解码");
        // Characters outside escapes, including an emoji stored as a surrogate pair, are copied
        // through untouched.
        screen.inputEdit.setText("%E4%B8%AD😀");
        Screens.click(screen, "开始解码");
        assertEquals("中😀", screen.outputView.getText().toString());
    }
}
