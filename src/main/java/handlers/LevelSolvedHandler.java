/*
 * Callback that receives each page bitmap in turn. It appends one PDF page, stretches the bitmap
 * to fill it, and increments the shared counter.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/** Page sink: 6 adds each rendered résumé page to the PDF as an A4 page (595×842 pt) and counts it. */
public final class LevelSolvedHandler implements Function1 {
    private final PdfDocument pdf;
    private final Ref.IntRef count;

    public LevelSolvedHandler(PdfDocument pdf, int n, Ref.IntRef count) {
        this.pdf = pdf;
        this.count = count;
    }

    @Override
    public Object invoke(Object page) {
        Bitmap bitmap = (Bitmap) page;
        // The pre-increment makes page numbers start at 1 and leaves the counter equal to the
        // number of pages added.
        PdfDocument.Page out = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++count.element).create());
        // A null source rect draws the whole bitmap scaled to fill 595×842; the filter flag
        // smooths the scaling.
        out.getCanvas().drawBitmap(bitmap, null, new RectF(0, 0, 595, 842), new Paint(Paint.FILTER_BITMAP_FLAG));
        pdf.finishPage(out);
        // The bitmap is recycled here, so callers must not use it after passing it in.
        bitmap.recycle();
        return null;
    }
}
