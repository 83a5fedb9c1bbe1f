/*
 * Draws a rounded background, then a rounded accent bar across a share of the width given by
 * progress, then the TextView's own label on top. setProgress redraws at once, so the bar can
 * follow a running task.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

/** A button-sized bar that fills with the accent colour as progress (0..1) grows, with its label on top. */
public final class ProgressButton extends TextView {
    private final int accent;
    private final boolean dark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A fraction of the width: 0 draws no bar, 0.5 half the width. It is stored unchanged and
     * starts at 0.
     */
    private float progress;

    public ProgressButton(int accent, Context context, boolean dark) {
        super(context);
        this.accent = accent;
        this.dark = dark;
        // 14dp of top and bottom padding gives the button its height around the one-line label.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setTextSize(14);
        setTextColor(dark ? 0xFFFFFFFF : 0xFF292D32);
    }

    public void setLabel(String label) {
        setText(label);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 10 * getResources().getDisplayMetrics().density;
        paint.setColor(dark ? 0xFF2A2D33 : 0xFFEEF2F8);
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
        // ANDing with 0x66FFFFFF keeps the RGB bits and cuts an opaque accent's alpha to 0x66,
        // e.g. 0xFF3B82F6 becomes 0x663B82F6, so the fill stays translucent over the background.
        paint.setColor(accent & 0x66FFFFFF);
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress, getHeight()), radius, radius, paint);
        // Called last so the label is painted over both bars.
        super.onDraw(canvas);
    }
}
