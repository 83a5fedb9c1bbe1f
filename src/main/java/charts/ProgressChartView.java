/*
 * A TextView styled as a stamp: red 14 sp centred text over an oval background with a 2 dp red
 * stroke and no fill, turned 15 degrees counter-clockwise. The oval follows the view's bounds, so
 * it is a circle only when width and height are equal.
 */
package charts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import E8.DimenUtils;

/** The receipt's round stamp: its text inside a red ring, tilted. */
public final class ProgressChartView extends TextView {
    public ProgressChartView(Context context, String text) {
        super(context);
        setText(text);
        setTextSize(14);
        setTextColor(0xFFE5484D);
        setGravity(Gravity.CENTER);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(DimenUtils.dp(context, 2), 0xFFE5484D);
        setBackground(ring);
        setRotation(-15);
    }
}
