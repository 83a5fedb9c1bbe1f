/*
 * These Robolectric tests pick a generated image into the colour-picker screen and touch it. They
 * check the theme-colour row, the list of colour formats for the touched pixel, copying a value
 * and the help dialog. openWithImage loads the image and waits for loading to clear, and touch
 * maps bitmap coordinates to view coordinates, so the tests name pixels rather than screen points.
 */
package com.dorvitra.master.ui.tools.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.common.MediaGalleryPickerActivity;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {
    /** Opens the screen, picks a 300×200 image of #336699 and waits for it to load. */
    private static ColorPickerActivity openWithImage() throws Exception {
        ColorPickerActivity a = Screens.openFromLauncher(ColorPickerActivity.class);
        Screens.click(a, "＋ 选择图片");
        // TestImages.png builds a 300×200 PNG from the two given colours, and TestImages.pick
        // feeds it back through the picker flow.
        Intent picker = TestImages.pick(a, TestImages.png(a, "pick.png", 300, 200, 0xFF336699, 0xFFFF0000));
        // The picker intent must target the in-app gallery picker activity.
        assertEquals(MediaGalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The image loads asynchronously, so this polls until the loading flag clears.
        TestImages.await(() -> !a.loading);
        return a;
    }

    /** Touches the image view where the bitmap pixel (x, y) is shown. */
    private static void touch(ColorPickerActivity a, float x, float y) {
        float[] p = {x, y};
        // mapPoints runs bitmap coordinates through the image matrix into view coordinates. A
        // pixel left of the bitmap, such as x = -5, lands outside the drawn image.
        a.imageView.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, which is enough for a pick to happen.
        a.imageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
    }

    @Test
    public void touchingThePickedImageShowsTheColourInEveryFormat() throws Exception {
        ColorPickerActivity a = openWithImage();
        assertEquals(View.GONE, a.placeholder.getVisibility());
        assertEquals(0xFF336699, a.themeColors.get(0));
        // The row holds one child view for each theme colour.
        assertEquals(a.themeColors.size(), a.themeRow.getChildCount());
        touch(a, -5, 20); // the empty band left of the fitted image picks nothing
        assertEquals(0, a.formatList.getChildCount());
        touch(a, 20, 20);
        List<String> shown = Screens.texts(a.formatList);
        // Worked for #336699 (51, 102, 153): HSL lightness is (153+51)/2/255 = 40% and saturation
        // is 102/204 = 50%, with hue 210. HSV value is 153/255 = 60% and saturation is 102/153 =
        // 67%. CMYK K is 40%, C is (0.6-0.2)/0.6 = 67%, M is 33% and Y is 0%. The message argument
        // prints the shown list if the check fails.
        assertTrue(shown.toString(), shown.containsAll(List.of("#336699", "51, 102, 153", "51, 102, 153, 255", "210, 50%, 40%",
                "210, 50%, 40%, 100%", "210, 67%, 60%", "67%, 33%, 0%, 40%")));
    }

    @Test
    public void copyPutsTheFullValueOnTheClipboard() throws Exception {
        ColorPickerActivity a = openWithImage();
        touch(a, 20, 20);
        Screens.click(a, "复制");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#336699", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast names HEX, so the copy control that was clicked belongs to the HEX row.
        assertEquals("已复制HEX", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpExplainsHowToPick() {
        ColorPickerActivity a = Screens.openFromLauncher(ColorPickerActivity.class);
        Screens.click(a, "帮助");
        // Only checks that a dialog is showing, not what it says.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
