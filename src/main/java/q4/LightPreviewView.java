/*
 * Paints its whole area in the colour given to setLightColor. With soft on, a radial gradient runs
 * from the full colour at the centre to the same colour at alpha 140 toward the rim. Each setter
 * invalidates so the next draw uses the new value.
 */
package q4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

/** Fills itself with the light colour; soft light fades from the centre toward the edges. */
public final class LightPreviewView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lightColor = Color.WHITE;
    private boolean soft;

    public LightPreviewView(Context context) {
        super(context);
    }

    public int getLightColor() { return lightColor; }

    public void setLightColor(int color) {
        lightColor = color;
        invalidate();
    }

    public void setSoft(boolean soft) {
        this.soft = soft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // RadialGradient rejects a radius of zero, which a view without a size would give, so the
        // gradient is built only once both sides are positive.
        if (soft && w > 0 && h > 0) {
            int edge = Color.argb(140, Color.red(lightColor), Color.green(lightColor), Color.blue(lightColor));
            // The radius is 0.75 of the longer side, e.g. 300 px for a 400 by 200 view.
            paint.setShader(new RadialGradient(w / 2, h / 2, Math.max(w, h) * 0.75f, lightColor, edge, Shader.TileMode.CLAMP));
        } else {
            // The paint is reused across draws, so the shader must be cleared, or the last
            // gradient would override the plain colour.
            paint.setShader(null);
            paint.setColor(lightColor);
        }
        canvas.drawRect(0, 0, w, h, paint);
    }
}
