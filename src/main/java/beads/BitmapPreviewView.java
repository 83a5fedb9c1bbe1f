package beads;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import kotlin.jvm.functions.Function2;

/** Shows the pattern fitted in the view; a tap is handed on as the point (x, y) in the pattern's pixels. */
public final class BitmapPreviewView extends ImageView {
    private Function2 onBitmapTap;

    public BitmapPreviewView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnBitmapTap(Function2 listener) {
        onBitmapTap = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onBitmapTap != null) {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            inverse.mapPoints(point);
            onBitmapTap.invoke(point[0], point[1]);
        }
        return true;
    }
}
