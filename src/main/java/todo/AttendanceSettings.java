/*
 * Draws a simple bar chart on its own canvas, scaling every bar to the largest value; the owner
 * sets values, labels and the accent colour, and the chart reads them on each draw.
 */
package todo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Collections;
import java.util.List;

/** The 7-day chart of tasks done: one bar a day (values), its count above and its weekday (labels) below. */
public final class AttendanceSettings extends View {
    public int[] values = new int[7];
    public List<String> labels = Collections.emptyList();
    private int accent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AttendanceSettings(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
    }

    public void setAccentColor(int color) { accent = color; }
    public void setValues(int[] values) { this.values = values; }
    public void setLabels(List<String> labels) { this.labels = labels; }

    @Override
    protected void onDraw(Canvas canvas) {
        // max starts at 1 so an all-zero week draws flat bars without dividing by zero; with a
        // maximum of 4, a value of 2 fills half the bar area.
        int max = 1;
        for (int v : values) max = Math.max(max, v);
        // The width is cut into seven columns, and bars sit between top and base margins of 1.6
        // text heights, leaving room for the count above and the label below.
        float w = getWidth() / 7f, base = getHeight() - paint.getTextSize() * 1.6f, top = paint.getTextSize() * 1.6f;
        for (int i = 0; i < values.length; i++) {
            float cx = w * i + w / 2, h = (base - top) * values[i] / max;
            paint.setColor(accent);
            canvas.drawRect(cx - w / 5, base - h, cx + w / 5, base, paint);
            paint.setColor(0xFF888888);
            canvas.drawText(String.valueOf(values[i]), cx, base - h - 4, paint);
            if (i < labels.size()) canvas.drawText(labels.get(i), cx, getHeight() - 4, paint);
        }
    }
}
