/*
 * Draws an animated rain or snow overlay, chosen by the effect string, over the whole display
 * area. The constructor fills fixed pools of drops, Cloud entries, ripples and snowflakes and
 * randomizes each through the init methods. onDraw renders the pools for the current effect and
 * builds its sprite bitmaps lazily on first use. setEffect and the attach and detach callbacks
 * post or remove a Choreographer frame callback and register or unregister an accelerometer
 * listener, with the running flag keeping both from being added twice.
 */
package com.dorvitra.master.widget;

import animation.FrameCallback;

import weather.Cloud;
import weather.RainDrop;
import weather.Ripple;
import weather.SensorListener;
import weather.Snowflake;

import J8.EmptyList;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import kotlin.random.Random;

import java.util.List;

public final class WeatherEffectView extends View {
    /**
     * Fetched lazily by startAnimation; stays null when the system service is not a SensorManager,
     * and then no accelerometer listener is ever registered.
     */
    public SensorManager sensorManager;
    public Function0 cardRectProvider;
    /**
     * Index of the next ripple slot to overwrite; emitRipples wraps it modulo ripples.length, so
     * it stays in 0..55.
     */
    public int rippleCursor;
    public float timeOffset;
    /**
     * onDraw weights this by depth + 0.4, so a nearest drop (depth 1) is pushed sideways 3.5 times
     * as far as a farthest one (depth 0).
     */
    public float windSpeed;
    /**
     * Cached drop sprite; rainBitmapNight records which theme it was built for so onDraw can tell
     * when it is stale.
     */
    public Bitmap rainBitmap;
    public boolean rainBitmapNight;
    /**
     * Three crystal sprites indexed by Snowflake.variant, which initSnowflake draws from
     * nextInt(3), so indexes 0..2 are always valid; built once on the first snow frame.
     */
    public Bitmap[] snowBitmaps;
    /**
     * Soft round sprite used for flakes below the crystal size threshold.
     */
    public Bitmap snowFlakeBitmap;
    /**
     * Set by startAnimation and cleared on detach or setEffect("none"); while true, startAnimation
     * does nothing, so the callback and listener are not added twice.
     */
    public boolean running;
    public long lastFrameTime;
    public float elapsed;
    /**
     * "none" disables drawing; onDraw draws only for "rain" and "snow", so any other value starts
     * the animation but renders nothing.
     */
    public String effect = "none";
    /**
     * Field initializers run after super() and before the constructor body, so these read the
     * screen's pixel size and density, not the view's laid-out bounds; every position and speed
     * below scales from them.
     */
    public final float viewWidth = getResources().getDisplayMetrics().widthPixels;
    public final float viewHeight = getResources().getDisplayMetrics().heightPixels;
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * Pool sizes are fixed here (90 drops, 7 Cloud entries, 56 ripples, 64 snowflakes); entries
     * are re-randomized in place through the init methods rather than reallocated.
     */
    public final RainDrop[] drops;
    public final Cloud[] clouds;
    public final Ripple[] ripples;
    public final Snowflake[] snowflakes;
    /**
     * One scratch rectangle shared by every oval and sprite drawn in onDraw, so drawing allocates
     * no RectF per item.
     */
    public final RectF rectBuffer;
    public float scale;
    public List items;
    /**
     * Round-capped stroke for drop streaks; color, alpha and width are overwritten for each drop
     * in onDraw.
     */
    public final Paint linePaint;
    public final Paint circlePaint;
    public final Paint bitmapPaint;
    /**
     * Choreographer.getInstance returns the instance of the calling thread and needs a Looper, so
     * the view must be constructed on a looper thread.
     */
    public final Choreographer choreographer;
    public float frameScale;
    /**
     * Both helpers are built once with a reference to this view; the same instances are later
     * removed and unregistered, which is what lets the removal calls match the registration.
     */
    public final SensorListener sensorListener;
    public final FrameCallback frameCallback;

    public WeatherEffectView(Context context, AttributeSet set) {
        super(context, set);
        RainDrop[] dropArray = new RainDrop[90];
        for (int index = 0; index < 90; index++) {
            dropArray[index] = new RainDrop();
        }
        drops = dropArray;
        Cloud[] cloudArray = new Cloud[7];
        for (int index = 0; index < 7; index++) {
            cloudArray[index] = new Cloud();
        }
        this.clouds = cloudArray;
        Ripple[] rippleArray = new Ripple[56];
        for (int index = 0; index < 56; index++) {
            rippleArray[index] = new Ripple();
        }
        ripples = rippleArray;
        Snowflake[] snowflakeArray = new Snowflake[64];
        for (int index = 0; index < 64; index++) {
            snowflakeArray[index] = new Snowflake();
        }
        this.snowflakes = snowflakeArray;
        rectBuffer = new RectF();
        scale = 1.0F;
        items = EmptyList.INSTANCE;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        linePaint = paint;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        choreographer = Choreographer.getInstance();
        frameScale = 1.0F;
        sensorListener = new SensorListener(this);
        frameCallback = new FrameCallback(this);
        // Initial randomization uses randomY = true so drops and flakes start spread down the
        // screen instead of all entering from the top at once.
        RainDrop[] allDrops = drops;
        for (RainDrop drop : allDrops) {
            initRainDrop(drop, true);
        }
        Cloud[] clouds = this.clouds;
        for (Cloud cloud : clouds) {
            initCloud(cloud, true);
        }
        Snowflake[] snowflakes = this.snowflakes;
        for (Snowflake flake : snowflakes) {
            initSnowflake(flake, true);
        }
    }

    /**
     * Radius is 4.5 to 8 dp, for example nextFloat 0.5 gives 6.25 dp; baseRadius keeps that value
     * so the impact shape in onDraw scales from it. x stays within 5% to 95% of the width. Both y
     * branches place the entry above the top edge: randomY gives 0 down to -0.9 height, otherwise
     * the radius plus up to 0.3 height above. Resetting state to 0 makes onDraw draw it in the
     * falling shape.
     */
    public final void initCloud(Cloud cloud, boolean randomY) {
        Random random = Random.Default;
        cloud.radius = cloud.baseRadius = (random.nextFloat() * 3.5F + 4.5F) * density;
        float width = this.viewWidth;
        cloud.x = random.nextFloat() * width * 0.9F + 0.05F * width;
        float height = this.viewHeight;
        cloud.y = randomY ? -random.nextFloat() * height * 0.9F : -cloud.radius - random.nextFloat() * height * 0.3F;
        cloud.velocityY = (random.nextFloat() * 0.2F + 0.15F) * height;
        cloud.velocityX = (random.nextFloat() * 2.0F - 1.0F) * width * 0.03F;
        cloud.state = 0;
        cloud.stateTime = 0.0F;
        cloud.stateDuration = 0.0F;
    }

    /**
     * Radius is 2.2 to 4.6 dp, so a first nextFloat above 0.5 crosses the 3.4 dp threshold, giving
     * alpha 205 to 255 and the crystal sprite in onDraw; smaller flakes get alpha 120 to 190. With
     * randomY the flake lands anywhere in the height, otherwise its radius plus up to 200 px above
     * the top. Sway phase spans a full turn in radians, amplitude 14 to 50 dp, rotation 0 to 360
     * degrees at up to 55 either way.
     */
    public final void initSnowflake(Snowflake flake, boolean randomY) {
        Random random = Random.Default;
        float size = random.nextFloat() * 2.4F + 2.2F;
        float density = this.density;
        flake.radius = size * density;
        flake.x = random.nextFloat() * viewWidth;
        float height = this.viewHeight;
        flake.y = randomY ? random.nextFloat() * height : -flake.radius - random.nextFloat() * 200.0F;
        flake.velocityY = (random.nextFloat() * 0.04F + 0.03F) * height;
        flake.swayPhase = random.nextFloat() * 6.283F;
        flake.swayAmplitude = (random.nextFloat() * 36.0F + 14.0F) * density;
        float alphaRange;
        float alphaBase;
        // Large flakes are drawn more opaque than small ones.
        if (flake.radius > density * 3.4F) {
            alphaRange = random.nextFloat() * 50.0F;
            alphaBase = 205.0F;
        } else {
            alphaRange = random.nextFloat() * 70.0F;
            alphaBase = 120.0F;
        }
        flake.alpha = alphaRange + alphaBase;
        flake.settled = false;
        flake.settleTime = 0.0F;
        flake.rotation = random.nextFloat() * 360.0F;
        flake.rotationSpeed = (random.nextFloat() * 2.0F - 1.0F) * 55.0F;
        flake.variant = random.nextInt(3);
    }

    /**
     * depth, in 0..1, drives speed, length and stroke width here and alpha and wind share in
     * onDraw; depth 0.5 gives velocityY 0.65 height, length 18 dp and stroke 1.85 dp. x spans
     * -0.15 to 1.15 of the width, beyond both edges, and a non-random y starts 10 to 70 px above
     * the top.
     */
    public final void initRainDrop(RainDrop drop, boolean randomY) {
        Random random = Random.Default;
        drop.depth = random.nextFloat();
        float width = this.viewWidth;
        drop.x = random.nextFloat() * width * 1.3F + -width * 0.15F;
        float height = this.viewHeight;
        drop.y = randomY ? random.nextFloat() * height : -random.nextFloat() * 60.0F - 10.0F;
        float depth = drop.depth;
        drop.velocityY = (0.4F * depth + 0.45F) * height;
        float density = this.density;
        drop.length = (16.0F * depth + 10.0F) * density;
        drop.strokeWidth = (depth * 1.5F + 1.1F) * density;
        drop.velocityX = (random.nextFloat() * 2.0F - 1.0F) * 30.0F;
    }

    /**
     * Writes count consecutive slots from rippleCursor, overwriting whatever ripple is there even
     * if still active; count zero or less emits nothing, and more than 56 in one call overwrites
     * ripples from the same call. Each starts round (not flat), moving upward at 5% to 15% of the
     * height, sideways up to 6% of the width, with 0.35 to 0.65 of life and a 0.9 to 2 dp radius.
     */
    public final void emitRipples(float x, float y, int count) {
        for (int emitted = 0; emitted < count; emitted++) {
            int cursor = this.rippleCursor;
            Ripple[] ripples = this.ripples;
            Ripple ripple = ripples[cursor];
            // Ripples are recycled from a fixed ring buffer.
            this.rippleCursor = (cursor + 1) % ripples.length;
            ripple.active = true;
            ripple.flat = false;
            ripple.x = x;
            ripple.y = y;
            Random random = Random.Default;
            ripple.velocityX = (random.nextFloat() * 2.0F - 1.0F) * viewWidth * 0.06F;
            ripple.velocityY = -((random.nextFloat() * 0.1F + 0.05F) * viewHeight);
            ripple.life = ripple.maxLife = random.nextFloat() * 0.3F + 0.35F;
            ripple.radius = (random.nextFloat() * 1.1F + 0.9F) * density;
        }
    }

    public final void startAnimation() {
        if (!running) {
            running = true;
            // Cleared before the callback is posted on every start, including a restart after
            // detach.
            lastFrameTime = 0L;
            choreographer.postFrameCallback(frameCallback);
            if (sensorManager == null) {
                Object systemService = getContext().getSystemService(Context.SENSOR_SERVICE);
                sensorManager = systemService instanceof SensorManager ? (SensorManager) systemService : null;
            }
            SensorManager manager = sensorManager;
            if (manager != null) {
                // Without an accelerometer the frame callback still runs; only the listener is
                // skipped, at SENSOR_DELAY_NORMAL otherwise.
                Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (accelerometer != null) {
                    SensorManager currentManager = sensorManager;
                    if (currentManager != null) {
                        currentManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                    }
                }
            }
        }
    }

    public final Function0 getCardRectProvider() {
        return cardRectProvider;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching stopped the animation and cleared running, so reattaching with an active
        // effect starts it again.
        if (!"none".equals(effect)) {
            startAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        choreographer.removeFrameCallback(frameCallback);
        SensorManager manager = sensorManager;
        if (manager != null) {
            manager.unregisterListener(sensorListener);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Rain draws streaks, then ripples, then the Cloud sprites; the sprite is rebuilt before
        // the Cloud loop because that loop draws with it.
        if (!"none".equals(this.effect)) {
            String effect = this.effect;
            boolean rain = "rain".equals(effect);
            RectF rect = this.rectBuffer;
            Paint bitmapPaint = this.bitmapPaint;
            if (rain) {
                boolean night;
                // Night is read from the current configuration each frame, so a theme switch takes
                // effect on the next draw.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                        == Configuration.UI_MODE_NIGHT_YES) {
                    night = true;
                } else {
                    night = false;
                }
                int lineColor = E8.ColorUtils.j(night ? 4292734972L : 4289317864L);
                Paint linePaint = this.linePaint;
                linePaint.setColor(lineColor);
                for (RainDrop drop : drops) {
                    // Alpha runs from 40 for the farthest drop to 110 for the nearest.
                    linePaint.setAlpha((int) (drop.depth * 70.0F + 40));
                    linePaint.setStrokeWidth(drop.strokeWidth);
                    float velocityX = drop.velocityX;
                    float windSpeed = this.windSpeed;
                    float dx = (drop.depth + 0.4F) * windSpeed + velocityX;
                    float dy = drop.velocityY;
                    // The streak vector is the velocity scaled to drop.length: dx 0, velocityY
                    // 1000 and length 30 give factor 0.03 and a 30 px line. A speed of 1 or less
                    // yields a zero-length line rather than dividing by a near-zero speed.
                    float speed = (float) Math.sqrt(dy * dy + dx * dx);
                    float factor;
                    // Streak length follows the direction of motion.
                    if (speed > 1.0F) {
                        factor = drop.length / speed;
                    } else {
                        factor = 0.0F;
                    }
                    float x = drop.x;
                    float y = drop.y;
                    // The tail is drawn backward from the drop's position, against its direction
                    // of motion.
                    canvas.drawLine(x, y, x - dx * factor, y - drop.velocityY * factor, linePaint);
                }
                int splashColor = E8.ColorUtils.j(night ? 4293588735L : 4291553016L);
                Paint circlePaint = this.circlePaint;
                circlePaint.setColor(splashColor);
                for (Ripple ripple : ripples) {
                    if (ripple.active) {
                        // Fades with remaining life: half of maxLife gives alpha 100, and the
                        // clamp keeps it within 0..255.
                        circlePaint.setAlpha(kotlin.ranges.RangesKt.coerceIn((int) (ripple.life / ripple.maxLife * 200.0F), 0, 255));
                        if (ripple.flat) {
                            float x = ripple.x;
                            float radius = ripple.radius;
                            float halfWidth = 1.5F * radius;
                            float y = ripple.y;
                            // Flat ripples become an oval three radii wide, reaching 0.42 radius
                            // above y and 0.1 radius below it.
                            rect.set(x - halfWidth, y - 0.42F * radius, halfWidth + x, radius * 0.1F + y);
                            canvas.drawOval(rect, circlePaint);
                        } else {
                            canvas.drawCircle(ripple.x, ripple.y, ripple.radius, circlePaint);
                        }
                    }
                }
                Bitmap dropBitmap = this.rainBitmap;
                // The drop bitmap is rebuilt when the day/night theme changes.
                if (dropBitmap == null || rainBitmapNight != night) {
                    // The old bitmap is recycled before the field is reassigned below, so the
                    // recycled one is never drawn again.
                    if (dropBitmap != null) {
                        dropBitmap.recycle();
                    }
                    // Built on a 128 px canvas and scaled by drawBitmap into each Cloud rectangle,
                    // so one sprite serves every size.
                    dropBitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(dropBitmap);
                    float center = 128 / 2.0F;
                    float radius = center - 3.0F;
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setShader(new RadialGradient(center, center, radius,
                            night
                            ? new int[]{E8.ColorUtils.j(486539263L), E8.ColorUtils.j(1308622847L), E8.ColorUtils.j(3875536895L),
                            E8.ColorUtils.j(786887418L)}
                            : new int[]{E8.ColorUtils.j(385875967L), E8.ColorUtils.j(1124073471L), E8.ColorUtils.j(3741319167L),
                            E8.ColorUtils.j(650437877L)}, new float[]{0.0F, 0.45F, 0.85F, 1.0F}, Shader.TileMode.CLAMP));
                    bitmapCanvas.drawCircle(center, center, radius, paint);
                    paint.setShader(null);
                    paint.setColor(E8.ColorUtils.j(788529151L));
                    bitmapCanvas.drawCircle(center - radius * 0.24F, center - radius * 0.32F, 0.3F * radius, paint);
                    paint.setColor(E8.ColorUtils.j(4076863487L));
                    bitmapCanvas.drawCircle(center - radius * 0.28F, center - radius * 0.38F, 0.13F * radius, paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(radius * 0.09F);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setColor(E8.ColorUtils.j(night ? 3102406399L : 2364734207L));
                    float arcHalfWidth;
                    // Android measures arc angles clockwise from three o'clock, so a 100 degree
                    // sweep from 40 covers the lower part of the circle.
                    bitmapCanvas.drawArc(new RectF(center - (arcHalfWidth = radius * 0.58F), 0.12F * radius + center,
                            center + arcHalfWidth, radius * 0.92F + center), 40.0F,
                            100.0F, false, paint);
                    paint.setStyle(Paint.Style.FILL);
                    this.rainBitmap = dropBitmap;
                    rainBitmapNight = night;
                }
                for (Cloud cloud : this.clouds) {
                    int state = cloud.state;
                    // State 1 and state 2 have their own shapes; state 0 and any other value fall
                    // through to the falling shape.
                    if (state != 1) {
                        if (state != 2) {
                            // Falling: stretched vertically with speed.
                            float stretch = kotlin.ranges.RangesKt.coerceIn(cloud.velocityY / (this.viewHeight * 1.6F), 0.0F, 0.45F);
                            bitmapPaint.setAlpha(195);
                            float radius = cloud.radius;
                            float halfWidth = (1.0F - 0.45F * stretch) * radius;
                            float halfHeight = (stretch + 1.0F) * radius;
                            float x = cloud.x;
                            float y = cloud.y;
                            rect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
                            canvas.drawBitmap(dropBitmap, null, rect, bitmapPaint);
                        } else {
                            // Spreading flat while fading out.
                            float widen = kotlin.ranges.RangesKt.coerceIn(Math.abs(cloud.velocityX) / (this.viewWidth * 0.35F), 0.0F, 1.0F)
                                    * 0.7F + 1.0F;
                            float progress = kotlin.ranges.RangesKt.coerceIn(cloud.stateTime / cloud.stateDuration, 0.0F, 1.0F);
                            float radius = cloud.radius;
                            float halfWidth = radius * 1.5F * widen;
                            float halfHeight = radius * 0.34F;
                            bitmapPaint.setAlpha((int) ((1.0F - progress * 0.75F) * 225.0F));
                            float x = cloud.x;
                            float y = cloud.y;
                            rect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
                            canvas.drawBitmap(dropBitmap, null, rect, bitmapPaint);
                        }
                    } else {
                        // Squashing on impact.
                        float remaining = 1.0F - kotlin.ranges.RangesKt.coerceIn(cloud.stateTime / cloud.stateDuration, 0.0F, 1.0F);
                        // Eases out: at half of stateDuration, remaining is 0.5 and squash 0.75,
                        // giving half sizes 1.5625 and 0.4 of baseRadius and alpha 201.
                        float squash = 1.0F - remaining * remaining;
                        float baseRadius = cloud.baseRadius;
                        float halfWidth = (0.75F * squash + 1.0F) * baseRadius;
                        float halfHeight = (1.0F - 0.8F * squash) * baseRadius;
                        bitmapPaint.setAlpha((int) (235 - 45 * squash));
                        float x = cloud.x;
                        float y = cloud.y;
                        rect.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
                        canvas.drawBitmap(dropBitmap, null, rect, bitmapPaint);
                    }
                }
            } else if ("snow".equals(effect)) {
                // Crystal sprites are white and built only once, so unlike the rain sprite they do
                // not follow the theme.
                Bitmap[] flakeBitmaps = this.snowBitmaps;
                if (flakeBitmaps == null) {
                    flakeBitmaps = new Bitmap[3];
                    for (int variant = 0; variant < 3; variant++) {
                        Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                        Canvas bitmapCanvas = new Canvas(bitmap);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(E8.ColorUtils.j(4294967295L));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        float center = 128 / 2.0F;
                        // On the 128 px canvas center is 64 and armLength 58; tip is negative
                        // because the arm is drawn upward from the translated center.
                        float armLength = center - 6.0F;
                        bitmapCanvas.save();
                        bitmapCanvas.translate(center, center);
                        // Six arms, each decorated according to the variant.
                        for (int arm = 0; arm < 6; arm++) {
                            // Each arm saves and restores the canvas, so the rotations of 0, 60,
                            // 120 and so on do not add up from arm to arm.
                            bitmapCanvas.save();
                            bitmapCanvas.rotate(arm * 60.0F);
                            paint.setStrokeWidth(0.075F * armLength);
                            float tip = -armLength;
                            bitmapCanvas.drawLine(0.0F, 0.0F, 0.0F, tip, paint);
                            if (variant != 0) {
                                // Variant 2 puts paired branches at 58% and 84% of the arm,
                                // sideways 0.577 of their rise, about 30 degrees off the arm.
                                if (variant != 1) {
                                    paint.setStrokeWidth(0.055F * armLength);
                                    float[] positions = {0.58F, 0.84F};
                                    for (int index = 0; index < 2; index++) {
                                        float branchY = tip * positions[index];
                                        float branchLength = 0.17F * armLength;
                                        float branchX = branchLength * 0.577F;
                                        float branchEndY = branchY - branchLength;
                                        bitmapCanvas.drawLine(0.0F, branchY, branchX, branchEndY, paint);
                                        bitmapCanvas.drawLine(0.0F, branchY, -branchX, branchEndY, paint);
                                    }
                                } else {
                                    paint.setStrokeWidth(0.05F * armLength);
                                    float[] positions = {0.36F, 0.54F, 0.72F};
                                    for (int index = 0; index < 3; index++) {
                                        float position = positions[index];
                                        float barY = tip * position;
                                        // Crossbars narrow toward the tip: at 0.36 along the arm
                                        // the half width is about 10.8 px, at 0.72 about 8.3 px.
                                        float barHalfWidth = (1.15F - position * 0.6F) * (0.2F * armLength);
                                        bitmapCanvas.drawLine(0.0F, barY, barHalfWidth, barY, paint);
                                        bitmapCanvas.drawLine(0.0F, barY, -barHalfWidth, barY, paint);
                                    }
                                }
                            } else {
                                paint.setStrokeWidth(0.05F * armLength);
                                float[] positions = {0.42F, 0.7F};
                                for (int index = 0; index < 2; index++) {
                                    float branchY = tip * positions[index];
                                    // Variant 0 uses equal sideways and upward offsets, so its
                                    // branches sit at 45 degrees to the arm.
                                    float branchOffset = armLength * 0.24F * 0.707F;
                                    float branchEndY = branchY - branchOffset;
                                    bitmapCanvas.drawLine(0.0F, branchY, branchOffset, branchEndY, paint);
                                    bitmapCanvas.drawLine(0.0F, branchY, -branchOffset, branchEndY, paint);
                                }
                                paint.setStrokeWidth(0.045F * armLength);
                                float forkY = tip * 0.96F;
                                float forkEndY = forkY - armLength * 0.09F;
                                bitmapCanvas.drawLine(0.0F, forkY, armLength * 0.11F, forkEndY, paint);
                                // tip * 0.11 equals -armLength * 0.11, mirroring the other fork
                                // line.
                                bitmapCanvas.drawLine(0.0F, forkY, tip * 0.11F, forkEndY, paint);
                            }
                            bitmapCanvas.restore();
                        }
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(E8.ColorUtils.j(4076863487L));
                        // Drawn before the outer restore, so (0, 0) is still the bitmap center.
                        bitmapCanvas.drawCircle(0.0F, 0.0F, armLength * 0.11F, paint);
                        bitmapCanvas.restore();
                        flakeBitmaps[variant] = bitmap;
                    }
                    this.snowBitmaps = flakeBitmaps;
                }
                Bitmap dotBitmap = this.snowFlakeBitmap;
                if (dotBitmap == null) {
                    dotBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(dotBitmap);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    float center;
                    paint.setShader(new RadialGradient(center = 48 / 2.0F, center, center,
                            new int[]{E8.ColorUtils.j(4294967295L), E8.ColorUtils.j(3439329279L), E8.ColorUtils.j(16777215L)},
                            new float[]{0.0F, 0.42F, 1.0F}, Shader.TileMode.CLAMP));
                    bitmapCanvas.drawCircle(center, center, center, paint);
                    this.snowFlakeBitmap = dotBitmap;
                }
                // Flakes at least this large are drawn with the detailed crystal bitmaps.
                float detailedRadius = this.density * 3.4F;
                for (Snowflake flake : this.snowflakes) {
                    bitmapPaint.setAlpha(kotlin.ranges.RangesKt.coerceIn((int) flake.alpha, 0, 255));
                    float radius = flake.radius;
                    if (radius >= detailedRadius) {
                        canvas.save();
                        // Rotating about the flake's own center keeps its square rectangle in
                        // place; save and restore limit the rotation to this one flake.
                        canvas.rotate(flake.rotation, flake.x, flake.y);
                        float x = flake.x;
                        float flakeRadius = flake.radius;
                        float y = flake.y;
                        rect.set(x - flakeRadius, y - flakeRadius, x + flakeRadius, y + flakeRadius);
                        canvas.drawBitmap(flakeBitmaps[flake.variant], null, rect, bitmapPaint);
                        canvas.restore();
                    } else {
                        float x = flake.x;
                        float y = flake.y;
                        rect.set(x - radius, y - radius, x + radius, y + radius);
                        canvas.drawBitmap(dotBitmap, null, rect, bitmapPaint);
                    }
                }
            }
        }
    }

    public final void setCardRectProvider(Function0 provider) {
        cardRectProvider = provider;
    }

    /**
     * effect must not be null, since equals is called on it. Choosing "none" stops the callback
     * and listener and invalidates, so the next onDraw draws nothing. Other values start the
     * animation only when attached; otherwise onAttachedToWindow starts it later. Switching
     * between rain and snow while running leaves startAnimation doing nothing and keeps the
     * existing pools.
     */
    public final void setEffect(String effect) {
        this.effect = effect;
        if (effect.equals("none")) {
            running = false;
            choreographer.removeFrameCallback(frameCallback);
            SensorManager manager = sensorManager;
            if (manager != null) {
                manager.unregisterListener(sensorListener);
            }
            invalidate();
            return;
        }
        if (isAttachedToWindow()) {
            startAnimation();
        }
    }
}
