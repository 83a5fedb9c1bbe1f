/*
 * Robolectric tests of the weather effect view: rain falling and splashing on cards, snow drifting
 * and settling on them, tilt wind, and the none effect. The view sits in a plain activity with a
 * card rectangle over its lower half. Frames are driven by hand: the choreographer is paused and
 * the main looper is advanced 17 ms per frame. Tests read the view's particle arrays and fields
 * directly after each run of frames.
 */
package com.dorvitra.master.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import weather.Cloud;
import weather.Ripple;
import weather.Snowflake;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeatherEffectViewTest {

    @Before
    public void pauseFrames() {
        // Frames then come only as the clock passes each frame interval; the view re-posts its frame forever.
        ShadowChoreographer.setPaused(true);
    }

    private static WeatherEffectView show(String effect) {
        return show(Robolectric.buildActivity(Activity.class).setup().get(), effect);
    }

    /** No screen hosts the view yet: it is shown in a plain activity, with a card over the lower half. */
    private static WeatherEffectView show(Activity activity, String effect) {
        WeatherEffectView view = new WeatherEffectView(activity, null);
        // The card is sized from the view's width and height as they are right after construction,
        // before layout, so its top sits at half that height.
        RectF card = new RectF(0, view.viewHeight / 2, view.viewWidth, view.viewHeight);
        view.setCardRectProvider(() -> Collections.singletonList(card));
        activity.setContentView(view);
        view.setEffect(effect);
        // One frame places the first particles, so their starting positions can be read.
        frames(1);
        return view;
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            // 17 ms is just over one 60 Hz frame interval, so each pass is meant to give one
            // frame.
            ShadowLooper.idleMainLooper(17, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void rainFallsAndSplashesOnCards() {
        WeatherEffectView view = show("rain");
        float firstY = view.drops[0].y;
        boolean squashed = false;
        // Gives up after 200 frames, so a case that never squashes ends with a failed assertion
        // instead of looping.
        for (int i = 0; i < 200 && !squashed; i++) {
            frames(1);
            for (Cloud cloud : view.clouds) {
                // A cloud counts as squashed when its state is no longer 0 and its y lies within
                // its base radius of the card top.
                squashed |= cloud.state != 0 && Math.abs(cloud.y - view.viewHeight / 2) < cloud.baseRadius;
            }
        }
        assertTrue(squashed);
        // A delta of 0 makes this an exact comparison: the first drop must have moved.
        assertNotEquals(firstY, view.drops[0].y, 0f);
        int splashes = 0;
        for (Ripple ripple : view.ripples) {
            splashes += ripple.active ? 1 : 0;
        }
        assertTrue(splashes > 0);
    }

    @Test
    public void snowDriftsDownAndSettlesOnCards() {
        WeatherEffectView view = show("snow");
        float firstX = view.snowflakes[0].x;
        float firstY = view.snowflakes[0].y;
        frames(5);
        assertNotEquals(firstX, view.snowflakes[0].x, 0f);
        // Either the flake fell, or its y went negative; both count as movement here.
        assertTrue(view.snowflakes[0].y > firstY || view.snowflakes[0].y < 0);
        frames(180);
        int settled = 0;
        for (Snowflake flake : view.snowflakes) {
            if (flake.settled) {
                settled++;
                // A settled flake rests on the card: its bottom edge, y plus radius, equals the
                // card top within 0.01.
                assertEquals(view.viewHeight / 2, flake.y + flake.radius, 0.01f);
            }
        }
        assertTrue(settled > 0);
    }

    @Test
    public void tiltBlowsRainSidewaysAndNoneStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the activity's sensor manager before the view is created
        // and shown.
        sensors.addSensor(accelerometer);
        WeatherEffectView view = show(activity, "rain");
        for (int i = 0; i < 20; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{-6f, 0f, 7.8f}).setTimestamp(i).build());
        }
        assertTrue(view.windSpeed > 0);
        view.setEffect("none");
        float y = view.drops[0].y;
        frames(10);
        // With the none effect, frames no longer move the drops, and the view has removed its
        // sensor listener.
        assertEquals(y, view.drops[0].y, 0f);
        assertTrue(sensors.getListeners().isEmpty());
    }
}
