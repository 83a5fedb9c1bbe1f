/*
 * Shows a minus button, the current count and a plus button in a row. Both buttons and every
 * setter pass through setValue, which clamps to min..max and refreshes the count text. Button
 * shapes and colours live in two GradientDrawables that the colour setters change afterwards.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import E8.DimenUtils;

/** − value + between a minimum and a maximum. */
public final class QuantityStepper extends LinearLayout {
    /**
     * Defaults: range 1 to 99, starting at 1.
     */
    private int min = 1, max = 99, value = 1;
    private final TextView minus, count, plus;
    private final GradientDrawable minusBg = new GradientDrawable(), plusBg = new GradientDrawable();

    public QuantityStepper(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = button("−", minusBg, -1);
        count = new TextView(context);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth(DimenUtils.dp(context, 32));
        plus = button("+", plusBg, 1);
        addView(minus);
        addView(count);
        addView(plus);
        // Buttons need layout params before they take a size; show() then writes the first count,
        // as nothing else has yet.
        setButtonSizeDp(28);
        show();
    }

    TextView button(String text, GradientDrawable bg, int step) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        bg.setShape(GradientDrawable.OVAL);
        b.setBackground(bg);
        // Reads value at click time, so each tap steps from the current count and is clamped by
        // setValue.
        b.setOnClickListener(v -> setValue(value + step));
        return b;
    }

    void show() {
        count.setText(String.valueOf(value));
    }

    public int getValue() { return value; }

    public void setValue(int v) {
        // Clamps into range, e.g. with max 99 a request of 100 gives 99. If min exceeds max, the
        // outer max() lets min win.
        value = Math.max(min, Math.min(max, v));
        show();
    }

    /**
     * Re-applies the current value so it is clamped into the new bound at once; setMaxValue does
     * the same.
     */
    public void setMinValue(int v) { min = v; setValue(value); }

    public void setMaxValue(int v) { max = v; setValue(value); }

    /**
     * Only the two buttons change size; the count keeps its 32dp minimum width.
     */
    public void setButtonSizeDp(int dp) {
        int px = DimenUtils.dp(getContext(), dp);
        minus.setLayoutParams(new LayoutParams(px, px));
        plus.setLayoutParams(new LayoutParams(px, px));
    }

    public void setPlusFillColor(int color) { plusBg.setColor(color); }

    public void setPlusIconColor(int color) { plus.setTextColor(color); }

    /**
     * Minus is an outlined circle with a 1dp stroke, while plus is filled through
     * setPlusFillColor.
     */
    public void setMinusStrokeColor(int color) { minusBg.setStroke(DimenUtils.dp(getContext(), 1), color); }

    public void setMinusIconColor(int color) { minus.setTextColor(color); }
}
