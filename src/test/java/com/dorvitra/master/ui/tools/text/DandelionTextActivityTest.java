/*
 * Drives the dandelion text screen: its input dialog, the particle sphere built from the entered
 * text, the background swatches and the touch handling. openDialog opens the screen and waits
 * until the delayed input dialog is showing. Each test then reads the activity's fields directly
 * to check the result.
 */
package com.dorvitra.master.ui.tools.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvitra.master.Screens;
import com.dorvitra.master.ui.tools.dandeliontext.DandelionTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class DandelionTextActivityTest {
    private static DandelionTextActivity openDialog() {
        DandelionTextActivity screen = Screens.openFromLauncher(DandelionTextActivity.class);
        // The input dialog appears only after a delay, so the main looper clock is moved forward
        // 400 ms before checking it.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(screen.inputDialog.isShowing());
        return screen;
    }

    @Test
    public void dialogCountsTextAndGeneratesAPaddedSphere() {
        DandelionTextActivity screen = openDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen.inputField.setText(" 蒲公英 ");
        // The count ignores the surrounding spaces, so " 蒲公英 " counts as 3.
        assertEquals("3 字", screen.countView.getText().toString());
        Screens.findText(dialog.getWindow().getDecorView(), "生成蒲公英").performClick();
        ShadowLooper.idleMainLooper();
        // Three characters yield 50 particles, so short text is padded out to fill the sphere.
        assertEquals(50, screen.particles.size());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, screen.fabView.getVisibility());
        screen.dandelionView.layout(0, 0, 400, 700);
        // The view has no size before layout, so it is laid out and drawn into an offscreen
        // bitmap, which fills the glyph cache for each character drawn.
        screen.dandelionView.draw(new Canvas(Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888)));
        assertTrue(screen.glyphCache.containsKey("蒲"));

        screen.buildParticles(new String(new char[200]).replace('\0', '字'));
        // 200 characters yield 150 particles, so long text is cut down.
        assertEquals(150, screen.particles.size());
    }

    @Test
    public void presetSwatchSelectsTheBackground() {
        DandelionTextActivity screen = openDialog();
        // The swatch rows share a parent with the "背景" label; row 1, child 2 is clicked.
        ViewGroup swatches = (ViewGroup) Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "背景").getParent();
        ((ViewGroup) swatches.getChildAt(1)).getChildAt(2).performClick();
        assertEquals(2, screen.selectedIndex);
    }

    @Test
    public void tapScattersAndDragRotates() {
        DandelionTextActivity screen = openDialog();
        screen.buildParticles("风");
        long t = SystemClock.uptimeMillis();
        View view = screen.dandelionView;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 100, 0));
        // A 100-pixel horizontal drag is expected to leave tiltAngle exactly 1 above tiltX.
        assertEquals(screen.tiltX + 1f, screen.tiltAngle, 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
        // A drag does not start the scatter animation.
        assertFalse(screen.animating);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A 1-pixel move between down and up counts as a tap and starts the scatter.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 101, 100, 0));
        assertTrue(screen.animating);
        // The first particle is launched at the animation's start time.
        assertEquals(screen.startTime, screen.particles.get(0).launchTime);
    }
}
