package photocard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * PhotoColorsActivity's photo area: the bitmap fills the view's width (times scale) and, when taller than the
 * view, is dragged up and down; offset is how far (in view pixels) it is scrolled.
 */
public final class LineStyle extends View {
    public Bitmap bitmap;
    public float scale = 1.0f;
    public float offset;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float lastY;

    public LineStyle(Context context) {
        super(context);
    }

    /** View pixels per bitmap pixel. */
    public float imageScale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1.0f : getWidth() * scale / bitmap.getWidth();
    }

    public boolean canScroll() {
        return bitmap != null && bitmap.getHeight() * imageScale() > getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = imageScale();
        float h = bitmap.getHeight() * s;
        Matrix matrix = new Matrix();
        matrix.setScale(s, s);
        // A short picture sits in the middle; a tall one shows the part scrolled to.
        matrix.postTranslate(0, canScroll() ? -offset : (getHeight() - h) / 2);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) return false;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float max = bitmap.getHeight() * imageScale() - getHeight();
            offset = Math.max(0, Math.min(max, offset + lastY - event.getY()));
            invalidate();
        }
        lastY = event.getY();
        return true;
    }
}
