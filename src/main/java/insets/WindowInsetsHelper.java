/*
 * Runnable that decodes each image URI, draws it onto its own PdfDocument page and then hands the
 * finished document to the activity. Any failure, including one unreadable image, drops the whole
 * document and reports the message on the UI thread. The document is closed in finally on both
 * paths, so openResultPdf has to be done with it before it returns.
 */
package insets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;

import com.dorvitra.master.ui.tools.imagetopdf.ImageToPdfActivity;

import java.io.InputStream;
import java.util.List;

/**
 * Case 5: builds one PDF from the images, one page each in list order. fit: the page takes the
 * image's size; otherwise an A4 page (595×842 pt) with the image fitted inside a 24 pt margin.
 * The PDF goes to files/results and opens in DocResultActivity (which saves it to the phone).
 */
public final class WindowInsetsHelper implements Runnable {
    private final ImageToPdfActivity activity;
    private final List<Uri> uris;
    private final boolean fit;

    public WindowInsetsHelper(ImageToPdfActivity activity, List uris, boolean fit, int n) {
        this.activity = activity;
        this.uris = uris;
        this.fit = fit;
    }

    @Override
    public void run() {
        ImageToPdfActivity a = activity;
        PdfDocument pdf = new PdfDocument();
        try {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            for (int i = 0; i < uris.size(); i++) {
                Bitmap bitmap;
                // An inSampleSize of 1 decodes at full resolution, so a large photo needs the
                // memory for all of its pixels.
                try (InputStream in = a.getContentResolver().openInputStream(uris.get(i))) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 1;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                // decodeStream returns null for data it cannot decode. The message counts images
                // from 1, so the image at index 0 is reported as image 1.
                if (bitmap == null) throw new Exception("第 " + (i + 1) + " 张图片无法读取");
                // Sizes are in PDF points. With fit, a 1200×900 image gives a 1200×900 page;
                // otherwise the page is A4.
                int w = fit ? bitmap.getWidth() : 595, h = fit ? bitmap.getHeight() : 842;
                PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(w, h, i + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.drawColor(0xFFFFFFFF);
                RectF box = new RectF(0, 0, w, h);
                if (!fit) {
                    // Example: a 1000×2000 image on A4 gives min(547/1000, 794/2000) = 0.397. It
                    // is drawn at 397×794, centred with 99 pt at the sides and 24 pt above and
                    // below. A small image gets a scale above 1 and is enlarged.
                    float scale = Math.min((w - 48f) / bitmap.getWidth(), (h - 48f) / bitmap.getHeight());
                    float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
                    box = new RectF((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
                }
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), box, paint);
                pdf.finishPage(page);
                bitmap.recycle();
            }
            a.openResultPdf(pdf, "图片转PDF");
        } catch (Exception e) {
            a.runOnUiThread(() -> {
                a.hideProgress();
                a.showMessage("合成失败：" + e.getMessage(), true);
            });
        } finally {
            pdf.close();
        }
    }
}
