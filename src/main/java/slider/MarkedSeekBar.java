/*
 * Draws a slider over the range 0 to 100 at a fixed 48 dp height: a grey track, an accent part up
 * to the shown value, labelled marks below it and a round thumb. A touch anywhere on the view sets
 * the value straight from the finger position and redraws. The value-changed callback fires only
 * when the finger lifts.
 */
package slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** A 0..100 slider with labelled marks under the track; reports the value when the finger lifts. */
public final class MarkedSeekBar extends View {
    public int value;
    public int displayedValue;
    private boolean singleMode;
    private int accentColor = 0xFF1A6EFF;
    private List<SeekMark> marks = new ArrayList<>();
    private Function1 onValueChanged;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MarkedSeekBar(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSingleMode(boolean singleMode) { this.singleMode = singleMode; }

    public void setAccentColor(int color) { accentColor = color; invalidate(); }

    public void setMarks(List<SeekMark> marks) { this.marks = marks; invalidate(); }

    public void setOnValueChanged(Function1 listener) { onValueChanged = listener; }

    private float pad() { return 12 * density; }

    /**
     * Maps 0..100 onto the track between the side paddings: at width 300 px and density 2, pad is
     * 24, and value 50 lands at 24 + 252 × 0.5 = 150.
     */
    private float xOf(int v) { return pad() + (getWidth() - 2 * pad()) * v / 100f; }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), (int) (48 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = 12 * density;
        paint.setStrokeWidth(4 * density);
        paint.setColor(0x33888888);
        canvas.drawLine(pad(), y, getWidth() - pad(), y, paint);
        paint.setColor(accentColor);
        canvas.drawLine(pad(), y, xOf(displayedValue), y, paint);
        for (SeekMark mark : marks) {
            // Marks at or below the current value take the accent colour; the rest are drawn grey.
            paint.setColor(mark.value <= displayedValue ? accentColor : 0xFF999999);
            canvas.drawCircle(xOf(mark.value), y, 3 * density, paint);
            canvas.drawText(mark.label, xOf(mark.value), 40 * density, paint);
        }
        paint.setColor(accentColor);
        canvas.drawCircle(xOf(displayedValue), y, 9 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Inverts xOf, and the max with 1 keeps the divisor positive when the view is narrower
        // than both paddings. A touch at x 150 in the example above gives 0.5, which becomes value
        // 50 after rounding and clamping.
        float fraction = (event.getX() - pad()) / Math.max(1f, getWidth() - 2 * pad());
        displayedValue = value = Math.max(0, Math.min(100, Math.round(fraction * 100)));
        invalidate();
        // While the finger moves the view only redraws; the listener gets the final clamped value
        // once, on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && onValueChanged != null) {
            onValueChanged.invoke(value);
        }
        return true;
    }
}
