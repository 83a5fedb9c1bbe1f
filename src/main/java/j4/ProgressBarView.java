/*
 * Draws a progress bar as a rounded track with a rounded fill over it, both worked out from the
 * view's size on each draw; every setter calls invalidate() to redraw.
 */
package j4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A rounded horizontal bar filled to progress (0..1) over a track, optionally with the percent. */
public class ProgressBarView extends View {
    public float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0xFF1A6EFF;
    private int trackColor = 0x1F8A8F99;
    private float barHeight;
    private boolean showPercent;

    public ProgressBarView(Context context) {
        super(context);
    }

    public ProgressBarView(Context context, int color, int trackColor) {
        super(context);
        this.color = color;
        this.trackColor = trackColor;
    }

    public ProgressBarView(Context context, boolean isDark, int color) {
        this(context, color, isDark ? 0x33FFFFFF : 0xFFE5E6EB);
    }

    /**
     * Clamps to 0..100 before scaling, so 150 shows as a full bar and -5 as an empty one.
     */
    public void setProgress(int percent) {
        progress = Math.max(0, Math.min(100, percent)) / 100f;
        invalidate();
    }

    public void setProgress(int color, float fraction, int trackColor) {
        this.color = color;
        this.trackColor = trackColor;
        progress = Math.max(0f, Math.min(1f, fraction));
        invalidate();
    }

    public void setBarHeightDp(float dp) {
        barHeight = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setShowPercent(boolean show) {
        showPercent = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A barHeight of 0 (unset) fills the view's height, and a larger one is capped by it; the
        // bar is centred vertically.
        float h = barHeight > 0 ? Math.min(barHeight, getHeight()) : getHeight();
        float top = (getHeight() - h) / 2f, r = h / 2f;
        float width = getWidth();
        if (showPercent) {
            paint.setTextSize(h * 1.6f);
            // Room is kept for the widest label, "100%", so the bar's length doesn't change as the
            // number does.
            width -= paint.measureText("100%") + r;
        }
        paint.setColor(trackColor);
        canvas.drawRoundRect(0, top, width, top + h, r, r, paint);
        paint.setColor(color);
        // The fill is at least h wide so its rounded ends stay whole: width 200, h 10, progress
        // 0.02 gives 4, drawn as 10.
        if (progress > 0) canvas.drawRoundRect(0, top, Math.max(h, width * progress), top + h, r, r, paint);
        if (showPercent) {
            canvas.drawText(Math.round(progress * 100) + "%", width + r, top + h, paint);
        }
    }
}
