/*
 * Builds a PDF with two invoice pages per sheet. vertical picks 595×842 portrait with stacked
 * halves, or 842×595 landscape with side-by-side halves, each inset by 12 pt. Each spec's uri is
 * drawn through drawPdfPage as a PDF page, or decoded and centred as a fitted bitmap. The finished
 * document goes to openResultPdf. Any exception instead hides the progress and shows an error on
 * the UI thread, and the PdfDocument is closed in every case.
 */
package A8;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.dorvitra.master.ui.tools.invoicemerge.InvoiceMergeActivity;

import java.io.InputStream;
import java.util.List;

import I8.Pair;

/**
 * Puts the invoice pages (uri, page index) two to an A4 sheet: one above the other (vertical, A4
 * portrait 595×842 pt) or side by side (A4 landscape), each fitted into its half with a 12 pt
 * margin; PDF pages through drawPdfPage, images decoded. The PDF goes to files/results and opens in
 * DocResultActivity.
 */
public final class MergeTask implements Runnable {
    private final List<Pair> specs;
    private final boolean vertical;
    private final InvoiceMergeActivity activity;

    public MergeTask(List specs, boolean vertical, InvoiceMergeActivity activity) {
        this.specs = specs;
        this.vertical = vertical;
        this.activity = activity;
    }

    @Override
    public void run() {
        InvoiceMergeActivity a = activity;
        PdfDocument pdf = new PdfDocument();
        try {
            // Sizes are PDF points at 72 per inch.
            int w = vertical ? 595 : 842, h = vertical ? 842 : 595;
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            // Steps two specs per sheet; an odd count leaves the last sheet's second half blank,
            // so 5 specs give 3 sheets, numbered i / 2 + 1.
            for (int i = 0; i < specs.size(); i += 2) {
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(w, h, i / 2 + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.drawColor(0xFFFFFFFF);
                for (int k = i; k < Math.min(i + 2, specs.size()); k++) {
                    int half = k - i;
                    // For a vertical sheet, half 0 spans y 12..409 and half 1 spans y 433..830,
                    // since 842 / 2 = 421 and each edge is pulled in by 12.
                    RectF rect = vertical ? new RectF(12, half * h / 2f + 12, w - 12, (half + 1) * h / 2f - 12)
                            : new RectF(half * w / 2f + 12, 12, (half + 1) * w / 2f - 12, h - 12);
                    Uri uri = (Uri) specs.get(k).first;
                    String type = a.getContentResolver().getType(uri);
                    // Treated as a PDF if the resolver reports that type or the uri ends with .pdf
                    // in any case; the spec's second value is then the page index.
                    if ("application/pdf".equals(type) || uri.toString().toLowerCase().endsWith(".pdf")) {
                        a.drawPdfPage(canvas, uri, (Integer) specs.get(k).second, rect, paint);
                        continue;
                    }
                    Bitmap bitmap;
                    try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                    // An image that won't decode leaves its half empty without failing the merge.
                    if (bitmap == null) continue;
                    // The smaller ratio makes the whole image fit. A 1000×500 bitmap in a 571×397
                    // half gives min(0.571, 0.794) = 0.571, so it draws at about 571×286, centred.
                    float scale = Math.min(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
                    float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
                    canvas.drawBitmap(bitmap, null, new RectF(rect.centerX() - bw / 2, rect.centerY() - bh / 2, rect.centerX() + bw / 2, rect.centerY() + bh / 2), paint);
                    bitmap.recycle();
                }
                pdf.finishPage(page);
            }
            a.openResultPdf(pdf, "发票合并");
        } catch (Exception e) {
            a.runOnUiThread(() -> {
                a.hideProgress();
                a.showMessage("拼版失败：" + e.getMessage(), true);
            });
        } finally {
            // Runs on both paths, after openResultPdf has returned.
            pdf.close();
        }
    }
}
