/*
 * Robolectric tests of the screen colour picker service. Each test starts the service as if
 * capture consent had been granted, draws frames into its image reader's surface, and dispatches
 * touches to its overlay view. The tests check the label, preview and callback that a frame
 * updates, tap-to-copy, dragging the pointer with its side panel, long-press exit, stop handling,
 * and how capture image sizes map to scale and vertical offset. Native graphics mode lets the
 * hardware canvas on the reader's surface produce real pixel buffers.
 */
package com.dorvitra.master.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenColorPickerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the picker as its host would after the capture consent came back. */
    private ScreenColorPickerService start() {
        ShadowSettings.setCanDrawOverlays(true);
        // A result_code of -1 is the value of Activity.RESULT_OK, and an empty Intent fills the
        // result_data extra.
        Intent start = new Intent(app, ScreenColorPickerService.class)
                .putExtra("result_code", -1).putExtra("result_data", new Intent());
        ScreenColorPickerService service = Robolectric.buildService(ScreenColorPickerService.class, start).create().startCommand(0, 1).get();
        // Idling runs whatever the start posted to the main looper, such as adding the overlay
        // windows, before a test inspects them.
        ShadowLooper.idleMainLooper();
        return service;
    }

    /**
     * The mirrored screen sends a frame of one colour. Robolectric's native buffers hold BGRA where
     * a device's RGBA_8888 frames hold RGBA, so the colours here have equal red and blue.
     */
    private static void frame(ScreenColorPickerService service, int color) {
        Surface surface = service.getImageReader().getSurface();
        Canvas canvas = surface.lockHardwareCanvas();
        canvas.drawColor(color);
        surface.unlockCanvasAndPost(canvas);
        // Idling delivers the new image to the reader's listener, which updates the label, the
        // preview and the callback before the caller's asserts run.
        ShadowLooper.idleMainLooper();
    }

    private static void touch(ScreenColorPickerService service, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        service.getOverlayView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void framesShowTheColourUnderThePointerAndATapCopiesIt() {
        List<Integer> reported = new ArrayList<>();
        // The callback is registered before start so that the first frame is recorded; reported
        // keeps every colour the service hands to it, in order.
        ScreenColorPickerService.Companion.setCallback((color, x, y) -> reported.add(color));
        ScreenColorPickerService service = start();
        assertTrue(service.getOverlayView().isAttachedToWindow());
        assertTrue(service.getPanelLayout().isAttachedToWindow());
        assertTrue(ScreenColorPickerService.Companion.getRunning());

        frame(service, 0xFF305A30);
        String label = service.getColorLabel().getText().toString();
        // The label shows the pick position one-based, so a pickX of 0 prints as 1. Two spaces
        // separate the hex value from the coordinates.
        assertEquals("#305A30  (" + (service.getPickX() + 1) + ", " + (service.getPickY() + 1) + ")", label);
        // This darker green gets white text, while the lighter green below gets black, so the
        // label colour depends on the picked colour.
        assertEquals(0xFFFFFFFF, service.getColorLabel().getCurrentTextColor());
        assertEquals(0xFF305A30, service.getPreviewView().getPixels().getPixel(5, 5));
        // Exactly one report follows the one frame drawn so far.
        assertEquals(List.of(0xFF305A30), reported);
        assertTrue(service.getFrameReady());

        frame(service, 0xFF40C040);
        assertTrue(service.getColorLabel().getText().toString().startsWith("#40C040"));
        assertEquals(0xFF000000, service.getColorLabel().getCurrentTextColor());

        // A down and an up at the same point with no movement count as a tap, which copies the
        // current colour's hex to the clipboard and toasts it.
        touch(service, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service, MotionEvent.ACTION_UP, 10, 10);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#40C040", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制 #40C040", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesThePointerAndTheListPanelFollowsALongPressExits() {
        ScreenColorPickerService service = start();
        int x0 = service.getOverlayParams().x;
        touch(service, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from x=10 to x=-40 is a 50-pixel drag to the left, so the overlay x drops by 50
        // and the service keeps running.
        touch(service, MotionEvent.ACTION_MOVE, -40, 10);
        touch(service, MotionEvent.ACTION_UP, -40, 10);
        assertEquals(x0 - 50, service.getOverlayParams().x);
        assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
        // The panel sits beside the pointer, 8dp to its right.
        int half = service.getFloatSize() / 2;
        float d = app.getResources().getDisplayMetrics().density;
        // Writing 2 * half rounds an odd float size down to an even one (81 gives half 40 and a
        // width of 80), so the expected panel x matches integer halving.
        assertEquals(service.getOverlayParams().x + 2 * half + (int) (8 * d), service.getPanelParams().x);

        touch(service, MotionEvent.ACTION_DOWN, 10, 10);
        // Holding the pointer past the long-press timeout, with 10 ms to spare, makes the service
        // stop itself.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 10, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutOverlayPermissionOrOnStopThePickerEnds() {
        ShadowSettings.setCanDrawOverlays(false);
        // Without a start command only onCreate runs, so the permission check, the toast and the
        // stop all happen there.
        ScreenColorPickerService denied = Robolectric.buildService(ScreenColorPickerService.class).create().get();
        assertEquals("缺少悬浮窗权限，无法显示取色器", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(denied).isStoppedBySelf());

        ScreenColorPickerService service = start();
        // The STOP action on a later start id ends the service. onDestroy is then called by hand
        // to check that it drops the overlay and clears the running flag.
        service.onStartCommand(new Intent("com.dorvitra.master.screencolor.STOP"), 0, 2);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        service.onDestroy();
        assertFalse(service.getOverlayView() != null);
        assertFalse(ScreenColorPickerService.Companion.getRunning());
    }

    @Test
    public void captureCoordinatesFollowTheImageScale() {
        ScreenColorPickerService service = start();
        service.getScreenSize().set(1080, 2400);
        // A 540x1200 image against a 1080x2400 screen is half size on each axis, which gives a
        // scale of 0.5 and no vertical offset.
        service.updateScale(540, 1200);
        assertEquals(0.5f, service.getScaleX(), 0f);
        assertEquals(0, service.getOffsetY());
        // An image 100 px shorter than the screen keeps scaleY at 1 and uses the status bar height
        // as offsetY instead. The full 2400 height below brings the offset back to 0.
        service.updateScale(1080, 2300);
        assertEquals(1f, service.getScaleY(), 0f);
        int statusBar = app.getResources().getDimensionPixelSize(app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar, service.getOffsetY());
        service.updateScale(1080, 2400);
        assertEquals(0, service.getOffsetY());
    }
}
