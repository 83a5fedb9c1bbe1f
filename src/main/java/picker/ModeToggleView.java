/*
 * Draws a pill-shaped switch with a white knob on the right when checked and on the left when not.
 * Callers set checked and redraw it, because the view has no click handling of its own.
 */
package picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

/** A small on/off switch drawn in the accent colour when checked. */
public final class ModeToggleView extends View {
    public boolean checked;
    private final ColorPickerActivity activity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ModeToggleView(Context context, ColorPickerActivity activity) {
        super(context);
        this.activity = activity;
        setMinimumWidth(activity.dp(44));
        setMinimumHeight(activity.dp(24));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports 44×24 dp.
        setMeasuredDimension(activity.dp(44), activity.dp(24));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The track is accentColor when checked and light grey otherwise.
        paint.setColor(checked ? activity.accentColor : 0xFFCCCCCC);
        canvas.drawRoundRect(0, 0, getWidth(), h, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob's radius is half the height less 2dp, which leaves a rim of track around it.
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, h / 2 - activity.dp(2), paint);
    }
}
