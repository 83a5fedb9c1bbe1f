/*
 * Robolectric tests with native graphics cover the stitching screen, which takes three
 * solid-colour images of different sizes. The tests check vertical stitching scaled to the widest
 * width and a reversed three-column grid on a white background. They also cover drag-reordering
 * and removing thumbnails, a long press released in place, and rejection of an empty custom
 * colour. picked sets the uri fields before each test, and save routes the first MediaStore insert
 * to a buffer, waits for processing to end and decodes the saved image.
 */
package com.dorvitra.master.ui.tools.imageverticalstitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.image.TestImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageVerticalStitchActivityTest {
    /**
     * Solid, fully opaque colours, so exact pixel comparisons hold after scaling.
     */
    private static final int RED = 0xffee3322, BLUE = 0xff2244ee, GREEN = 0xff22aa44;
    /**
     * Kept per test instance so order assertions can compare against the picked uris.
     */
    private Uri red, blue, green;

    private ImageVerticalStitchActivity picked() throws Exception {
        ImageVerticalStitchActivity screen = Screens.openFromLauncher(ImageVerticalStitchActivity.class);
        Screens.click(screen, "＋ 选择图片");
        red = TestImages.png(screen, "red.png", 40, 20, RED, RED);
        blue = TestImages.png(screen, "blue.png", 20, 20, BLUE, BLUE);
        green = TestImages.png(screen, "green.png", 30, 30, GREEN, GREEN);
        // The picker is asked for Integer.MAX_VALUE images, meaning no practical limit; picks
        // arrive as red (40×20), blue (20×20), green (30×30).
        assertEquals(Integer.MAX_VALUE, TestImages.pick(screen, red, blue, green).getIntExtra("max_count", 0));
        return screen;
    }

    private static Bitmap save(ImageVerticalStitchActivity screen) throws Exception {
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // This literal uri is the first row inserted into MediaStore images, which is where the
        // screen's save writes.
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse("content://media/external_primary/images/media/1"), saved);
        Screens.click(screen, "保存到相册");
        // Waiting for isProcessing to clear keeps the toast and bytes from being read before the
        // save finishes.
        TestImages.await(() -> !screen.isProcessing);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        return BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
    }

    @Test
    public void stitchesTheImagesIntoOneLongImageAtTheWidestWidth() throws Exception {
        Bitmap out = save(picked());
        assertEquals(40, out.getWidth());
        // Each image is scaled to width 40: red stays 40×20, blue 20×20 becomes 40×40, green 30×30
        // becomes 40×40, so the height is 20 + 40 + 40 = 100.
        assertEquals(20 + 40 + 40, out.getHeight());
        // Samples one row inside each band: y 10 in red (0–19), y 40 in blue (20–59), y 80 in
        // green (60–99).
        assertEquals(RED, out.getPixel(20, 10));
        assertEquals(BLUE, out.getPixel(20, 40));
        assertEquals(GREEN, out.getPixel(20, 80));
    }

    @Test
    public void reversedGridPutsTheLastPickFirstOnTheBackground() throws Exception {
        ImageVerticalStitchActivity screen = picked();
        Screens.click(screen, "倒序");
        // The reverse-order choice is stored in the "image_stitch" preferences under "desc_order".
        assertTrue(screen.getSharedPreferences("image_stitch", 0).getBoolean("desc_order", false));
        Screens.click(screen, "网格");
        Screens.click(screen, "3 列");
        Bitmap out = save(screen);
        // Cells of the smallest short side (20 px) with 1 px gaps: 3 × 20 + 4.
        assertEquals(64, out.getWidth());
        // (0, 0) lies in the outer 1 px gap, so it shows the white background.
        assertEquals(0xffffffff, out.getPixel(0, 0));
        // With gaps at x 0, 21, 42 and 63, the cells span 1–20, 22–41 and 43–62; reversed order
        // puts green in the first cell, sampled at x 10.
        assertEquals(GREEN, out.getPixel(10, 10));
        // x 52 falls in the third cell (43–62), which in reversed order holds red, the first pick.
        assertEquals(RED, out.getPixel(52, 10));
    }

    @Test
    public void thumbnailsReorderByDragAndAreRemovedByTheirCross() throws Exception {
        ImageVerticalStitchActivity screen = picked();
        // Each cell in the first row holds the thumbnail at child 0 and its remove cross at child
        // 1.
        ViewGroup row = (ViewGroup) screen.thumbsStrip.getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performLongClick();
        // 2.5 thumbnail widths of 64 dp, converted to pixels, lands in the middle of the third
        // cell; lifting there moves red from first to last, giving blue, green, red.
        float x = 2.5f * 64 * screen.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        screen.thumbsStrip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(Arrays.asList(blue, green, red), screen.selectedUris);

        row = (ViewGroup) screen.thumbsStrip.getChildAt(0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(Arrays.asList(blue, red), screen.selectedUris);
    }

    @Test
    public void aLongPressLiftedInPlaceLeavesTheOrderAndTheNextTapAlone() throws Exception {
        ImageVerticalStitchActivity screen = picked();
        ViewGroup cell = (ViewGroup) ((ViewGroup) screen.thumbsStrip.getChildAt(0)).getChildAt(0);
        // x is the middle of the third cell, the same drop point as in the drag test.
        float d = screen.getResources().getDisplayMetrics().density, x = 2.5f * 64 * d;
        long now = SystemClock.uptimeMillis();
        screen.thumbsStrip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10 * d, 10 * d, 0));
        cell.getChildAt(0).performLongClick();
        screen.thumbsStrip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 * d, 10 * d, 0));
        // Releasing the long press where it began restores the cell's full opacity.
        assertEquals(1f, cell.getAlpha(), 0f);
        screen.thumbsStrip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10 * d, 0));
        screen.thumbsStrip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10 * d, 0));
        // The follow-up tap at the third cell is not taken as a drop, so the order stays red,
        // blue, green.
        assertEquals(Arrays.asList(red, blue, green), screen.selectedUris);
    }

    @Test
    public void anEmptyCustomBackgroundColourIsRefusedWithAMessage() throws Exception {
        ImageVerticalStitchActivity screen = picked();
        Screens.click(screen, "网格");
        // Remembered so the test can show that the refused input leaves the colour unchanged.
        int before = screen.selectedBgColor;
        Screens.click(screen, "自定义");
        View dialog = Screens.dialog();
        // The custom colour field is found by its hint and cleared, so an empty string is
        // submitted.
        Screens.input(dialog, "#RRGGBB").setText("");
        Screens.click(dialog, "确定");
        assertEquals("颜色格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(before, screen.selectedBgColor);
    }
}
