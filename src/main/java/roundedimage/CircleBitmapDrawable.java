/*
 * Draws its bitmap clipped to a circle once prepare() has built a clamped shader. Until then it
 * draws like a plain BitmapDrawable.
 */
package roundedimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/** A bitmap drawn as a circle filling its bounds once prepare() is called. */
public class CircleBitmapDrawable extends BitmapDrawable {
    private BitmapShader shader;

    public CircleBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void prepare() {
        shader = new BitmapShader(getBitmap(), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        getPaint().setAntiAlias(true);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Before prepare() there is no shader, so the default rectangular draw is used.
        if (shader == null) {
            super.draw(canvas);
            return;
        }
        Rect b = getBounds();
        Matrix m = new Matrix();
        // The bitmap is stretched to the bounds on each axis. For example, a 200×100 bitmap in
        // 100×100 bounds scales by 0.5 and 1.0, and the circle of radius 50 is filled without
        // gaps.
        m.setScale(b.width() / (float) getBitmap().getWidth(), b.height() / (float) getBitmap().getHeight());
        m.postTranslate(b.left, b.top);
        shader.setLocalMatrix(m);
        getPaint().setShader(shader);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, getPaint());
    }
}
