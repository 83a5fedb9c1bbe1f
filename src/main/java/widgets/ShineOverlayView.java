/*
 * Draws a translucent white gradient band clipped to the inscribed circle. It schedules another
 * frame from each draw, so the band's position follows the uptime clock.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.View;

/** A light band sweeping diagonally across a round avatar every 2.4 s (the first place's shine). */
public final class ShineOverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public ShineOverlayView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // With no size yet there is nothing to draw, and no next frame is scheduled.
        if (w == 0 || h == 0) return;
        float t = (SystemClock.uptimeMillis() % 2400L) / 2400f;
        // The band's start moves from -w to 2w over each cycle, so it enters from the left and
        // fully leaves; at t 0.5 it starts at 0.5w.
        float x = -w + 3 * w * t;
        paint.setShader(new LinearGradient(x, 0, x + w / 2f, h, new int[]{0, 0x66FFFFFF, 0}, null, Shader.TileMode.CLAMP));
        circle.reset();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        canvas.drawPath(circle, paint);
        // Requests the next frame from inside onDraw, so the sweep keeps going as long as the view
        // is drawn.
        postInvalidateOnAnimation();
    }
}
