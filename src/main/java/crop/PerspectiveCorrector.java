package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

import utils.BitmapDecoder;

/**
 * Automatic crop and perspective correction: what stands out from the picture's border colour is taken as the
 * subject (a page, a card), its four outermost corners are mapped onto an upright rectangle.
 */
public final class PerspectiveCorrector {
    private PerspectiveCorrector() {
    }

    /** The corrected picture of uri (at most 2000 px a side) as JPEG bytes, or null when it can't be read. */
    public static byte[] correct(Context context, Uri uri) {
        Bitmap bitmap = BitmapDecoder.decode(context, uri, 2000);
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        correct(bitmap).compress(Bitmap.CompressFormat.JPEG, 92, out);
        return out.toByteArray();
    }

    /** The subject straightened; the whole picture when nothing differs from the border colour. */
    public static Bitmap correct(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        long r = 0, g = 0, b = 0;
        int n = 0;
        for (int x = 0; x < w; x++) for (int i : new int[]{x, (h - 1) * w + x}) { r += px[i] >> 16 & 255; g += px[i] >> 8 & 255; b += px[i] & 255; n++; }
        for (int y = 0; y < h; y++) for (int i : new int[]{y * w, y * w + w - 1}) { r += px[i] >> 16 & 255; g += px[i] >> 8 & 255; b += px[i] & 255; n++; }
        int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
        // Corners: top-left has the least x+y, bottom-right the most; top-right the most x-y, bottom-left the least.
        int[] best = {Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE};
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = px[y * w + x];
                if (Math.abs((c >> 16 & 255) - br) + Math.abs((c >> 8 & 255) - bg) + Math.abs((c & 255) - bb) <= 96) continue;
                if (x + y < best[0]) { best[0] = x + y; corners[0] = x; corners[1] = y; }
                if (x - y > best[1]) { best[1] = x - y; corners[2] = x + 1; corners[3] = y; }
                if (x + y > best[2]) { best[2] = x + y; corners[4] = x + 1; corners[5] = y + 1; }
                if (x - y < best[3]) { best[3] = x - y; corners[6] = x; corners[7] = y + 1; }
            }
        }
        float outW = Math.max(dist(corners, 0, 2), dist(corners, 6, 4)), outH = Math.max(dist(corners, 0, 6), dist(corners, 2, 4));
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(corners, 0, new float[]{0, 0, outW, 0, outW, outH, 0, outH}, 0, 4);
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(outW)), Math.max(1, Math.round(outH)), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float dist(float[] p, int a, int b) {
        return (float) Math.hypot(p[b] - p[a], p[b + 1] - p[a + 1]);
    }
}
