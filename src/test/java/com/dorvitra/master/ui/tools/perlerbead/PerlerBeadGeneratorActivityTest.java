/*
 * Robolectric tests for the bead-pattern screen. A picked picture is reduced to a grid of bead
 * cells, each colour's cell count is listed in colorUsage, and cells can be recoloured by tapping
 * in repair mode. The helper opens the screen, waits for the palettes, feeds a generated PNG as
 * the picker's result and waits for patternBitmap. Generation runs in the background, so every
 * change is followed by an await on screen state.
 */
package com.dorvitra.master.ui.tools.perlerbead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import java.util.List;

import I8.ValuePair;
import beads.BeadColor;
import widget.SwitchToggle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerlerBeadGeneratorActivityTest {
    private static PerlerBeadGeneratorActivity generated(int background, int square) throws Exception {
        PerlerBeadGeneratorActivity screen = Screens.openFromLauncher(PerlerBeadGeneratorActivity.class);
        // The palettes must be present before the picture is fed in, so the helper waits for them
        // first.
        TestImages.await(() -> !((List) screen.palettes).isEmpty());
        Screens.click(screen, "选择图片");
        Intent asked = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(TestImages.png(screen, "b.png", 90, 60, background, square)));
        TestImages.await(() -> screen.patternBitmap != null);
        return screen;
    }

    private static BeadColor top(PerlerBeadGeneratorActivity screen) {
        // Entry 0 of colorUsage is taken as the dominant colour, which is the background in these
        // pictures; each pair holds the colour first and its cell count second.
        return (BeadColor) ((ValuePair) screen.colorUsage.get(0)).first;
    }

    /**
     * A depth-first search that returns the first SwitchToggle in child order, or null when the
     * tree has none.
     */
    private static SwitchToggle firstSwitch(View root) {
        if (root instanceof SwitchToggle) return (SwitchToggle) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                SwitchToggle found = firstSwitch(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPictureBecomesA52CellPatternWithItsColoursCounted() throws Exception {
        PerlerBeadGeneratorActivity screen = generated(0xff3070e0, 0xffe02020);
        // A 90 x 60 picture at 52 columns gives 60 * 52 / 90 = 34.7 rows, so 35. Every cell is
        // counted once in colorUsage, 52 * 35 = 1820 in all.
        assertEquals(52, screen.beadGrid[0].length);
        assertEquals(35, screen.beadGrid.length);
        int total = 0;
        for (Object usage : screen.colorUsage) total += (Integer) ((ValuePair) usage).second;
        assertEquals(52 * 35, total);
        // The picture's own colours by default; off, each cell takes the nearest colour of the card.
        assertEquals("#3070E0", top(screen).hex);
        firstSwitch(screen.getWindow().getDecorView()).performClick();
        // Toggling the switch starts a new generation; the wait needs both the run to be finished
        // and the top colour to have become the card's code.
        TestImages.await(() -> !screen.isGenerating && "A14".equals(top(screen).code));
        assertEquals("A14", top(screen).code);
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("A05"));
    }

    @Test
    public void repairModeRecoloursTheTappedCell() throws Exception {
        PerlerBeadGeneratorActivity screen = generated(0xff3070e0, 0xffe02020);
        firstSwitch(screen.getWindow().getDecorView()).performClick();
        TestImages.await(() -> !screen.isGenerating && "A14".equals(top(screen).code));
        Screens.click(screen, "进入补色");
        Screens.click(screen, "A05");
        assertEquals("A05", screen.repairColor.code);
        View preview = screen.previewView;
        // The preview is laid out at 1040 x 700, which is 20 px a cell for 52 columns and 35 rows.
        // A touch at (5, 5) therefore falls in row 0, column 0, and a lone ACTION_UP is enough to
        // count as the tap.
        preview.measure(View.MeasureSpec.makeMeasureSpec(1040, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        preview.layout(0, 0, 1040, 700);
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertSame(screen.repairColor, screen.beadGrid[0][0]);
    }

    @Test
    public void savesThePatternImageToTheGallery() throws Exception {
        PerlerBeadGeneratorActivity screen = generated(0xff3070e0, 0xffe02020);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        Shadows.shadowOf(screen.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), image);
        Screens.click(screen, "保存图片");
        TestImages.await(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The pattern at 24 px a cell, with margins, a header, the summary and the legend.
        assertTrue(android.graphics.BitmapFactory.decodeByteArray(image.toByteArray(), 0, image.size()).getWidth() > 52 * 24);
    }
}
