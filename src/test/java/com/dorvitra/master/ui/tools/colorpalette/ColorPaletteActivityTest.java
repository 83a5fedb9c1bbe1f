/*
 * One Robolectric test opens the palette screen, counts the rows in its list, then taps a swatch
 * by its hex label. It checks the clip label and text that the tap puts on the clipboard, and the
 * toast that follows.
 */
package com.dorvitra.master.ui.tools.colorpalette;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.dorvitra.master.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorPaletteActivityTest {
    @Test
    public void showsTheSchemesAndCopiesATappedSwatch() {
        ColorPaletteActivity a = Screens.openFromLauncher(ColorPaletteActivity.class);
        // This counts the direct children of listContainer, so any added or removed child view
        // changes 73.
        assertEquals(73, a.listContainer.getChildCount());
        Screens.click(a, "#f6ffed");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip description label is fixed at color_palette, whichever swatch is tapped.
        assertEquals("color_palette", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals("#f6ffed", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制#f6ffed颜色代码", ShadowToast.getTextOfLatestToast());
    }
}
