/*
 * A View holding one checked flag. setChecked stores the flag and invalidates, and onDraw draws a
 * stroked ring sized from the smaller side, plus a filled centre dot when checked.
 */
package checkbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** A round radio mark: a ring, filled with a dot when checked. */
public final class RingCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private boolean checked;

    public RingCheckBox(Context context, int color) {
        super(context);
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixth of the radius. For example, a 48 px view gives r = 24 and a stroke
        // of 4, and the ring is drawn at radius 20, so its outer edge at 22 stays inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f, stroke = r / 6f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r - stroke, paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            // The dot's radius is half of r, which is 12 px in that example. This leaves a gap
            // inside the ring's inner edge at 18.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r / 2f, paint);
        }
    }
}
