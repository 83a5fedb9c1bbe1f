/*
 * Draws a fixed-size selection badge whose look depends only on the public checked field. onDraw
 * reads that field each time it runs, so a caller that changes it must invalidate the view to see
 * the change.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** An 18dp round check badge: a white ring, or a filled blue circle with a tick when checked. */
public final class SelectBadgeView extends View {
    public boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectBadgeView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Asks for 18dp in each direction; resolveSize keeps that unless the parent's measure spec
        // forces or caps another size.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f, d = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * d);
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setColor(checked ? 0xFF1677FF : 0xFFFFFFFF);
        // The open ring uses a radius 1dp smaller so that its 2dp stroke, centred on that radius,
        // ends exactly at the view's edge.
        canvas.drawCircle(r, r, checked ? r : r - d, paint);
        if (!checked) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // The tick is placed in fractions of the radius so it scales with the view; for r = 27 it
        // runs from (14.85, 27) down to (22.95, 35.1) and up to (39.15, 18.9).
        canvas.drawLine(r * 0.55f, r, r * 0.85f, r * 1.3f, paint);
        canvas.drawLine(r * 0.85f, r * 1.3f, r * 1.45f, r * 0.7f, paint);
    }
}
