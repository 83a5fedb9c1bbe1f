/*
 * Draws an outline-only rounded rectangle whose stroke is shaded by a gradient that is rebuilt
 * whenever the bounds change.
 */
package ranking;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** The "第N名" badge: a rounded rectangle of the given corner radius, outlined in a gold gradient of the given width. */
public final class RankBadgeDrawable extends Drawable {
    private final float radius, stroke;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RankBadgeDrawable(int radius, int stroke) {
        this.radius = radius;
        this.stroke = stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
    }

    @Override
    protected void onBoundsChange(Rect b) {
        // The gradient runs from the top-left to the bottom-right corner of the current bounds, so
        // it has to be rebuilt on each resize.
        paint.setShader(new LinearGradient(b.left, b.top, b.right, b.bottom, 0xFFFFD76B, 0xFFFF9F43, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        RectF r = new RectF(getBounds());
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // bounds: stroke 4 insets 2 on each side.
        r.inset(stroke / 2, stroke / 2);
        canvas.drawRoundRect(r, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        // Only the outline is painted, so the interior stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
