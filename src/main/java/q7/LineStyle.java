/*
 * Draws a translucent ring centred in the view; its radius and stroke width follow a sine of
 * uptime while PlaybackState.isPlaying is set, and stay fixed otherwise.
 */
package q7;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

/** The starfield player's beat overlay: a soft ring that pulses while music plays. */
public final class LineStyle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineStyle(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x337B9CFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The period is 2π×150 ≈ 942 ms, and beat runs from −1 to 1, so the radius swings between
        // 0.32 and 0.38 of the width.
        double beat = PlaybackState.isPlaying ? Math.sin(SystemClock.uptimeMillis() / 150.0) : 0;
        paint.setStrokeWidth(getWidth() * (0.02f + 0.01f * (float) beat));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * (0.35f + 0.03f * (float) beat), paint);
        // Asking for the next frame on every draw keeps the ring animating, even while stopped.
        postInvalidateOnAnimation();
    }
}
