/*
 * Keeps the logical state in checked and a separate drawing position from 0 (off) to 1 (on);
 * onDraw derives both the track colour and the thumb's place from position. setChecked changes
 * checked at once and then either jumps position to its end value or animates it over 160 ms, so
 * isChecked already reports the new state while the thumb is still moving. A tap animates and then
 * calls onCheckedChange with the new value; setChecked called from code never calls it.
 */
package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import kotlin.jvm.functions.Function1;

/** An on/off switch: a rounded track and a white thumb. A tap toggles it and tells onCheckedChange. */
public class ToggleSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    /**
     * 0 when off and 1 when on; it takes values in between while an animation runs.
     */
    private float position;
    private int accentColor = 0xFF1A6EFF;
    private int trackOffColor = 0xFFE5E6EB;
    private Function1 onCheckedChange;

    public ToggleSwitch(Context context) {
        super(context);
        setOnClickListener(v -> {
            setChecked(!checked, true);
            if (onCheckedChange != null) onCheckedChange.invoke(checked);
        });
    }

    public void setAccentColor(int color) {
        accentColor = color;
        invalidate();
    }

    public void setTrackOffColor(int color) {
        trackOffColor = color;
        invalidate();
    }

    public void setOnCheckedChange(Function1 listener) {
        onCheckedChange = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        float end = checked ? 1f : 0f;
        if (animate) {
            // The animation starts from the current position, so a second tap midway moves the
            // thumb back from where it is instead of jumping.
            ValueAnimator animator = ValueAnimator.ofFloat(position, end).setDuration(160);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = end;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float d = getResources().getDisplayMetrics().density;
        // 48dp wide and 28dp tall, unless the parent's measure spec requires otherwise.
        setMeasuredDimension(resolveSize((int) (48 * d), widthSpec), resolveSize((int) (28 * d), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        paint.setColor(blend(trackOffColor, accentColor, position));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        // The thumb radius is half the height less 10% of the height; for h = 28 this is 14 - 2.8
        // = 11.2.
        float inset = h * 0.1f, thumb = r - inset;
        paint.setColor(Color.WHITE);
        // The thumb's centre slides from r to w - r; at position 0.5 with w = 48 and h = 28 it
        // sits at 14 + 20 * 0.5 = 24.
        canvas.drawCircle(r + (w - 2 * r) * position, r, thumb, paint);
    }

    /**
     * Interpolates each channel linearly and truncates the result; t = 0 gives from and t = 1
     * gives to.
     */
    private static int blend(int from, int to, float t) {
        return Color.argb((int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
