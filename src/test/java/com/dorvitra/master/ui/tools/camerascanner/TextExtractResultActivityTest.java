/*
 * Opens the text extract result screen with two lines of text in extra_text. It then checks that
 * the copy button puts the text, newline included, on the clipboard as the first clip item and
 * shows a copied toast.
 */
package com.dorvitra.master.ui.tools.camerascanner;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextExtractResultActivityTest {
    @Test
    public void showsTheTextAndCopiesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextExtractResultActivity.class).putExtra("extra_text", "第一行\n第二行");
        TextExtractResultActivity screen = Robolectric.buildActivity(TextExtractResultActivity.class, intent).setup().get();
        Screens.click(screen, "复制文字");
        ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一行\n第二行", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
