/*
 * Draws a preset's swatch as a vertical LinearGradient filling the bounds in a box with corners of
 * 7 dp, plus a white ring of 2 dp on top when selected. The colours and positions go straight to
 * LinearGradient, so positions must be null or the same length as colors.
 */
package V3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** A preset's swatch: its gradient in a rounded box, with a white ring when selected. */
public final class PresetSwatchDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int[] colors;
    private final float[] positions;
    private final boolean selected;

    public PresetSwatchDrawable(Context context, int[] colors, float[] positions, boolean selected) {
        // density turns dp into pixels; at density 3, for example, the radius is 21 px and the
        // ring 6 px wide.
        this.density = context.getResources().getDisplayMetrics().density;
        this.colors = colors;
        this.positions = positions;
        this.selected = selected;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        float radius = 7 * density;
        paint.setStyle(Paint.Style.FILL);
        // A new shader is built on every draw from the current bounds, so the gradient follows a
        // swatch that has been resized.
        paint.setShader(new LinearGradient(0, r.top, 0, r.bottom, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(r, radius, radius, paint);
        if (selected) {
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(0xFFFFFFFF);
            // A stroke is centred on its path, so insetting by half its width (1 dp of 2) keeps
            // the whole ring inside the bounds.
            r.inset(density, density);
            canvas.drawRoundRect(r, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    /**
     * TRANSLUCENT is reported because the area outside the rounded corners stays unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
