/*
 * Draws a small bitmap scaled up to fill the view with filtering off, so each sampled pixel
 * becomes a flat block. Faint lines mark the cell borders and a white box marks the middle pixel;
 * setPixels swaps the bitmap and asks for a redraw.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** The colour picker's magnifier: the sampled pixels drawn as a grid of square cells, the centre one outlined. */
public final class MagnifierView extends View {
    private final Paint paint = new Paint();
    private Bitmap pixels;

    public MagnifierView(Context context) {
        super(context);
    }

    public Bitmap getPixels() {
        return pixels;
    }

    public void setPixels(Bitmap bitmap) {
        pixels = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFF202020);
        // Before the first sample arrives, only the dark background is drawn.
        if (pixels == null) return;
        float w = getWidth(), h = getHeight();
        // With filtering on, the scaled pixels would blur into each other and the cells would lose
        // their sharp edges.
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(pixels, new Rect(0, 0, pixels.getWidth(), pixels.getHeight()), new Rect(0, 0, (int) w, (int) h), paint);
        // Cell size in view pixels: a 9-pixel-wide sample in a 180-pixel-wide view gives cells 20
        // wide.
        float cw = w / pixels.getWidth(), ch = h / pixels.getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0x33FFFFFF);
        for (int i = 1; i < pixels.getWidth(); i++) canvas.drawLine(i * cw, 0, i * cw, h, paint);
        for (int i = 1; i < pixels.getHeight(); i++) canvas.drawLine(0, i * ch, w, i * ch, paint);
        // Integer halving picks the middle cell for odd sizes; for a width of 9 it is index 4,
        // with four cells on each side.
        int cx = pixels.getWidth() / 2, cy = pixels.getHeight() / 2;
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(cx * cw, cy * ch, (cx + 1) * cw, (cy + 1) * ch, paint);
    }
}
