/*
 * Draws a circular zoom of ColorPickerActivity's source bitmap around the pick point, then
 * outlines the centre pixel and the circle's edge. It reads sourceBitmap and pickFractionX/Y from
 * the activity on every draw, so it shows a new spot only when redrawn.
 */
package picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.dorvitra.master.ui.tools.colorpicker.ColorPickerActivity;

/** A round zoom of the picked spot: 9×9 source pixels around pickFractionX/Y, with a cross-hair. */
public final class MagnifierView extends View {
    private static final int SPAN = 9;
    private final ColorPickerActivity activity;
    private final Paint paint = new Paint();
    private final Path clip = new Path();

    public MagnifierView(Context context, ColorPickerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = activity.sourceBitmap;
        float w = getWidth(), h = getHeight();
        clip.reset();
        clip.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        // Save and restore limit the clip to the zoomed image, so the outline strokes drawn
        // afterwards are not cut to the circle.
        canvas.clipPath(clip);
        canvas.drawColor(0xFFEEEEEE);
        if (bitmap != null) {
            int cx = (int) (activity.pickFractionX * bitmap.getWidth());
            int cy = (int) (activity.pickFractionY * bitmap.getHeight());
            // SPAN/2 is 4, so the rect covers cx-4 up to cx+5 exclusive: nine pixels with the
            // picked one in the middle. Near an edge the rect reaches outside the bitmap.
            Rect src = new Rect(cx - SPAN / 2, cy - SPAN / 2, cx + SPAN / 2 + 1, cy + SPAN / 2 + 1);
            // Filtering is off, so each source pixel stays a sharp square block.
            paint.setFilterBitmap(false);
            canvas.drawBitmap(bitmap, src, new RectF(0, 0, w, h), paint);
        }
        canvas.restore();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(activity.dp(2));
        // One source pixel's width on screen; the square drawn from it frames the picked pixel.
        float cell = w / SPAN;
        canvas.drawRect(w / 2 - cell / 2, h / 2 - cell / 2, w / 2 + cell / 2, h / 2 + cell / 2, paint);
        // The ring is inset by 1dp, half the 2dp stroke, so it is not clipped at the view's edge.
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2 - activity.dp(1), paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
