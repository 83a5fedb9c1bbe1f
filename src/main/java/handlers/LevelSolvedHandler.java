package handlers;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import X8.l_2;
import Y8.m_2;

/** Page sink: 6 adds each rendered résumé page to the PDF as an A4 page (595×842 pt) and counts it. */
public final class LevelSolvedHandler implements l_2 {
    private final PdfDocument pdf;
    private final m_2 count;

    public LevelSolvedHandler(PdfDocument pdf, int n, m_2 count) {
        this.pdf = pdf;
        this.count = count;
    }

    @Override
    public Object h(Object page) {
        Bitmap bitmap = (Bitmap) page;
        PdfDocument.Page out = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 842, ++count.a).create());
        out.getCanvas().drawBitmap(bitmap, null, new RectF(0, 0, 595, 842), new Paint(Paint.FILTER_BITMAP_FLAG));
        pdf.finishPage(out);
        bitmap.recycle();
        return null;
    }
}
