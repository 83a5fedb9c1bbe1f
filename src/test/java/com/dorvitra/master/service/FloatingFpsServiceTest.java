/*
 * Robolectric tests of the frame-rate overlay service started with its show action. With overlay
 * permission it attaches a text view and turns frame callbacks into an FPS label; without
 * permission it toasts and stops itself. The choreographer is paused so that the test, not the
 * framework, decides when frames arrive.
 */
package com.dorvitra.master.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class FloatingFpsServiceTest {
    private static Intent show() {
        return new Intent(RuntimeEnvironment.getApplication(), FloatingFpsService.class).setAction(FloatingFpsService.ACTION_SHOW);
    }

    @Test
    public void showCountsFramesIntoTheOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        // Frames are handed to the service's callback by hand: 60 of them over one second.
        ShadowChoreographer.setPaused(true);
        FloatingFpsService service = Robolectric.buildService(FloatingFpsService.class, show()).create().startCommand(0, 1).get();
        assertEquals("0.0 FPS", service.getFpsView().getText().toString());

        // Idling 100 ms runs the window attachment that the start posted to the main looper, so
        // the next check can see the view attached.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(service.getFpsView().isAttachedToWindow());
        // The loop makes sixty-one callbacks at 5 s + n/60 s, from 5,000,000,000 ns to
        // 6,000,000,000 ns. That gives 60 intervals over exactly one second, so the label reads
        // 60.0.
        for (long frame = 0; frame <= 60; frame++) service.getFrameCallback().doFrame(5_000_000_000L + frame * 1_000_000_000L / 60);
        assertEquals("60.0 FPS", service.getFpsView().getText().toString());
    }

    @Test
    public void withoutOverlayPermissionTheServiceStops() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatingFpsService service = Robolectric.buildService(FloatingFpsService.class, show()).create().startCommand(0, 1).get();
        assertEquals("缺少悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        // After the permission refusal the view getter stays null.
        assertFalse(service.getFpsView() != null);
    }
}
