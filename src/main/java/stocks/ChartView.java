/*
 * Draws a line chart of the values list, with index mapped to x across the full width and value
 * mapped to y in the height left above a row of date labels. The vertical scale spans the lowest
 * and highest values and also the baseline when set, so the dashed baseline stays inside the
 * chart.
 */
package stocks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import java.util.List;

/**
 * Line chart of the daily closes (values, oldest first) in the screen's rise or fall colour (last against first),
 * with the buy price as a dashed baseline and the first and last dates (labels) below.
 */
public final class ChartView extends View {
    public List values;
    public List labels;
    public Double baseline;
    private final SimulatedStockActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context, SimulatedStockActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At least two points are needed because x divides by size minus one.
        if (values == null || values.size() < 2) return;
        double min = baseline != null ? baseline : (Double) values.get(0), max = min;
        for (Object v : values) {
            min = Math.min(min, (Double) v);
            max = Math.max(max, (Double) v);
        }
        float textSize = activity.dp(10), w = getWidth(), h = getHeight() - textSize * 1.6f;
        // A flat series gets a range of 1, which avoids dividing by zero and puts every point on
        // the bottom edge.
        double range = max > min ? max - min : 1;
        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            // For example, with five values, width 400, h 200, min 10 and max 20, the value 15 at
            // index 2 lands at x 200 and y 100.
            float x = w * i / (values.size() - 1), y = (float) (h - ((Double) values.get(i) - min) / range * h);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(activity.dp(2));
        // Uses the rise colour when the last value is at or above the first, otherwise the fall
        // colour.
        paint.setColor((Double) values.get(values.size() - 1) >= (Double) values.get(0) ? SimulatedStockActivity.riseColor : SimulatedStockActivity.fallColor);
        canvas.drawPath(path, paint);
        if (baseline != null) {
            float y = (float) (h - (baseline - min) / range * h);
            paint.setStrokeWidth(activity.dp(1));
            paint.setColor(activity.secondaryTextColor());
            paint.setPathEffect(new DashPathEffect(new float[]{activity.dp(4), activity.dp(4)}, 0));
            canvas.drawLine(0, y, w, y, paint);
            // Clears the dash effect so the labels drawn with the same paint are not affected.
            paint.setPathEffect(null);
        }
        if (labels != null && !labels.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setColor(activity.secondaryTextColor());
            String first = SimulatedStockActivity.formatDate((String) labels.get(0)), last = SimulatedStockActivity.formatDate((String) labels.get(labels.size() - 1));
            canvas.drawText(first, 0, getHeight() - textSize * 0.3f, paint);
            // Right-aligns the last date by subtracting its measured width.
            canvas.drawText(last, w - paint.measureText(last), getHeight() - textSize * 0.3f, paint);
        }
    }
}
