package J8;

import java.util.Collections;
import java.util.Set;

public final class MathUtil {
    // Kotlin's setOf(element).
    public static Set createOptionSet(Object element) {
        return Collections.singleton(element);
    }

    /** The image at path, or null when there is none or it does not decode. */
    public static android.graphics.Bitmap decodeBitmap(String path) {
        if (path == null) return null;
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * A certificate page: white, with the front (upper half) and back (lower half) each drawn at the
     * type's real size (page width = 210 mm), centred in its half; a missing side is left blank.
     */
    public static void drawCertPage(android.graphics.Canvas canvas, C3.DocType type, android.graphics.Bitmap front, android.graphics.Bitmap back) {
        canvas.drawColor(android.graphics.Color.WHITE);
        float perMm = canvas.getWidth() / 210f, w = type.widthMm * perMm, h = type.heightMm * perMm;
        android.graphics.Bitmap[] sides = {front, back};
        for (int i = 0; i < 2; i++) {
            if (sides[i] == null) continue;
            float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() * (i == 0 ? 0.3f : 0.7f);
            canvas.drawBitmap(sides[i], null, new android.graphics.RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2), new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        }
    }
}
