package stitch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * ImageVerticalStitchActivity's stitching. Vertical: every picture scaled to the widest width, one under another;
 * horizontal: to the tallest height, side by side; grid: square cells (the smallest short side, at most 1080 px),
 * each picture centre-cropped into its cell, on the background colour with gaps of a fiftieth of a cell.
 * An output above 100 M pixels is scaled down to fit.
 */
public final class Stitcher {
    private Stitcher() {
    }

    public static Bitmap stitch(List<Bitmap> images, int mode, int columns, int background) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int n = images.size();
        if (mode == 2) {
            int cell = 1080;
            for (Bitmap b : images) cell = Math.min(cell, Math.min(b.getWidth(), b.getHeight()));
            int gap = Math.max(1, cell / 50), rows = (n + columns - 1) / columns;
            Bitmap out = Bitmap.createBitmap(columns * cell + (columns + 1) * gap, rows * cell + (rows + 1) * gap, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(background);
            for (int i = 0; i < n; i++) {
                Bitmap b = images.get(i);
                int side = Math.min(b.getWidth(), b.getHeight());
                int left = gap + i % columns * (cell + gap), top = gap + i / columns * (cell + gap);
                Rect src = new Rect((b.getWidth() - side) / 2, (b.getHeight() - side) / 2, (b.getWidth() + side) / 2, (b.getHeight() + side) / 2);
                canvas.drawBitmap(b, src, new Rect(left, top, left + cell, top + cell), paint);
            }
            return out;
        }
        boolean vertical = mode != 1;
        int across = 0;
        for (Bitmap b : images) across = Math.max(across, vertical ? b.getWidth() : b.getHeight());
        double along = 0;
        for (Bitmap b : images) along += vertical ? (double) b.getHeight() * across / b.getWidth() : (double) b.getWidth() * across / b.getHeight();
        double f = Math.min(1, Math.sqrt(100e6 / (across * along)));
        int a = Math.max(1, (int) (across * f));
        Bitmap out = Bitmap.createBitmap(vertical ? a : Math.max(1, (int) Math.round(along * f)), vertical ? Math.max(1, (int) Math.round(along * f)) : a, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        float at = 0;
        for (Bitmap b : images) {
            float length = vertical ? (float) b.getHeight() * a / b.getWidth() : (float) b.getWidth() * a / b.getHeight();
            canvas.drawBitmap(b, null, vertical ? new RectF(0, at, a, at + length) : new RectF(at, 0, at + length, a), paint);
            at += length;
        }
        return out;
    }
}
