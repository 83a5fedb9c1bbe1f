package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** The speed gauge: a 270° track and an arc filled up to the speed on a 0–1000 scale. */
public class GaugeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dark;
    private float speed;

    public GaugeView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
        invalidate();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() * 0.06f;
        paint.setStrokeWidth(stroke);
        RectF box = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(dark ? 0xFF2A2F3A : 0xFFE4E7EC);
        canvas.drawArc(box, 135, 270, false, paint);
        paint.setColor(0xFF1A73E8);
        canvas.drawArc(box, 135, 270 * Math.min(1f, Math.max(0f, speed) / 1000f), false, paint);
    }
}
