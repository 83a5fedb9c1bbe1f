package I2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/** IntimacyActivity's page background: the base colour with a soft glow of mark at the top end and of markOut at the bottom start. */
public final class ActionCard extends Drawable {
    private final float radius;
    private final int background, mark, markOut;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public ActionCard(float radius, int background, int mark, int markOut) {
        this.radius = radius;
        this.background = background;
        this.mark = mark;
        this.markOut = markOut;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setShader(null);
        paint.setColor(background);
        paint.setAlpha((background >>> 24) * alpha / 255);
        canvas.drawRoundRect(b.left, b.top, b.right, b.bottom, radius, radius, paint);
        glow(canvas, b.right, b.top, mark, b.width() * 0.8f);
        glow(canvas, b.left, b.bottom, markOut, b.width() * 0.7f);
    }

    private void glow(Canvas canvas, float x, float y, int color, float r) {
        if (r <= 0) return;
        paint.setShader(new RadialGradient(x, y, r, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawCircle(x, y, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
