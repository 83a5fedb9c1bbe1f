/*
 * Keeps a sliding window of at most 120 speed samples. add appends one, drops the oldest once
 * there are more than 120, and redraws. onDraw scales every point against the largest sample,
 * never less than 1, so the highest point reaches the top edge.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/** The stability chart: the last 120 speeds of the running test as a line scaled to their maximum. */
public class StabilityView extends View {
    private final ArrayList<Float> samples = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StabilityView(Context context) {
        super(context);
        paint.setStrokeWidth(3f);
        paint.setColor(0xFF1A73E8);
    }

    public void add(float speed) {
        samples.add(speed);
        if (samples.size() > 120) samples.remove(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = 1f;
        for (float s : samples) max = Math.max(max, s);
        // The width is split into 119 gaps, so a full window of 120 points spans the view from
        // edge to edge; fewer samples fill only the left part.
        float step = getWidth() / 119f;
        for (int i = 1; i < samples.size(); i++) {
            canvas.drawLine((i - 1) * step, getHeight() * (1 - samples.get(i - 1) / max), i * step, getHeight() * (1 - samples.get(i) / max), paint);
        }
    }
}
