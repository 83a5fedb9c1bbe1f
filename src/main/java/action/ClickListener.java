/*
 * Runs the A4-to-A3 conversion for case 13. Settings are read from A4ToA3Activity on the UI
 * thread, the PDFBox or Bitmap work runs on a new thread, and the outcome is posted back to the UI
 * thread. The busy flag covers the whole run. The worker sets outputUri and outputFile, and it
 * builds a result only when a save succeeds; that result decides between the done dialog and an
 * error toast. a3 and place supply the page geometry.
 */
package action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity;

import org.apache.pdfbox.multipdf.LayerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.form.PDFormXObject;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.apache.pdfbox.util.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import options.Arrangement;
import options.BenefitRow;
import options.Book;
import options.ChoiceHolder;
import options.FileIconUtils;
import options.OutputFormat;

/**
 * Click dispatcher: 13 runs A4ToA3Activity's conversion in the background. A PDF becomes A3 pages
 * (merge: two pages side by side or stacked on each; enlarge: each page scaled up, about 141%), kept
 * as vector forms; an image is fitted onto one A3 sheet (150 dpi) saved as JPG or as a one-page PDF.
 * Orientation AUTO follows the arrangement (merge) or the page/image itself.
 */
public final class ClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 13) convert((A4ToA3Activity) target);
    }

    static void convert(A4ToA3Activity a) {
        // Does nothing until a file is picked, or while a conversion is running.
        if (a.busy || a.cachedUri == null) return;
        a.busy = true;
        a.updateUi();
        a.progressOverlay.show("处理中…");
        // The settings are copied into locals here, so the worker keeps the values from the moment
        // of the click even if the screen changes them meanwhile.
        Uri uri = a.cachedUri;
        boolean pdf = a.inputType == BenefitRow.PDF;
        Book mode = a.layoutMode;
        boolean sideBySide = a.mergeArrangement == Arrangement.SIDE_BY_SIDE;
        ChoiceHolder orientation = a.orientation;
        boolean jpg = !pdf && a.outputFormat == OutputFormat.JPG;
        String name = "A4转A3_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        new Thread(() -> {
            FileIconUtils result = null;
            // This message stays when a save returns null without throwing. Any exception replaces
            // it with 转换失败 plus the exception's message.
            String error = "保存失败";
            try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                if (pdf) {
                    try (PDDocument src = PDDocument.load(in); PDDocument out = new PDDocument()) {
                        int pages = src.getNumberOfPages();
                        LayerUtility layer = new LayerUtility(out);
                        // Merge uses two source pages per A3 page and enlarge uses one. For 5
                        // pages with merge, i takes 0, 2 and 4, and the last sheet holds page 5
                        // alone because of the i + 1 < pages checks below.
                        for (int i = 0; i < pages; i += mode == Book.MERGE ? 2 : 1) {
                            PDFormXObject first = layer.importPageAsForm(src, i);
                            // Under AUTO, side-by-side merge gives landscape and stacked merge
                            // gives portrait. Enlarge follows the first page's shape, landscape
                            // when it is wider than tall. A fixed orientation overrides both.
                            boolean landscape = mode == Book.MERGE ? sideBySide : first.getBBox().getWidth() > first.getBBox().getHeight();
                            PDRectangle box = a3(orientation == ChoiceHolder.AUTO ? landscape : orientation == ChoiceHolder.LANDSCAPE);
                            PDPage page = new PDPage(box);
                            out.addPage(page);
                            float w = box.getWidth(), h = box.getHeight();
                            try (PDPageContentStream cs = new PDPageContentStream(out, page)) {
                                if (mode == Book.ENLARGE) {
                                    place(cs, first, 0, 0, w, h);
                                } else if (sideBySide) {
                                    place(cs, first, 0, 0, w / 2, h);
                                    if (i + 1 < pages) place(cs, layer.importPageAsForm(src, i + 1), w / 2, 0, w / 2, h);
                                } else {
                                    // PDF y runs upward from the bottom, so y = h/2 is the top
                                    // half: the earlier page goes above and the next one below.
                                    place(cs, first, 0, h / 2, w, h / 2);
                                    if (i + 1 < pages) place(cs, layer.importPageAsForm(src, i + 1), 0, 0, w, h / 2);
                                }
                            }
                        }
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        out.save(bytes);
                        Pair saved = a.savePdf(name + ".pdf", bytes.toByteArray());
                        if (saved != null) {
                            a.outputUri = (Uri) saved.getFirst();
                            a.outputFile = (File) saved.getSecond();
                            result = new FileIconUtils(pages, out.getNumberOfPages());
                        }
                    }
                } else {
                    Bitmap image = BitmapFactory.decodeStream(in);
                    if (image == null) throw new Exception("图片无法读取");
                    boolean landscape = orientation == ChoiceHolder.AUTO ? image.getWidth() > image.getHeight() : orientation == ChoiceHolder.LANDSCAPE;
                    // The sheet's pixel size is A3 at 150 dpi in the chosen orientation.
                    Bitmap sheet = Bitmap.createBitmap(landscape ? 2480 : 1754, landscape ? 1754 : 2480, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(sheet);
                    canvas.drawColor(0xFFFFFFFF);
                    // The image is scaled to fit inside the sheet. A 1000×500 image on the
                    // 2480×1754 landscape sheet gets min(2.48, 3.508) = 2.48, is drawn at
                    // 2480×1240, and sits (1754 − 1240)/2 = 257 px from the top, with white around
                    // it.
                    float scale = Math.min((float) sheet.getWidth() / image.getWidth(), (float) sheet.getHeight() / image.getHeight());
                    float iw = image.getWidth() * scale, ih = image.getHeight() * scale;
                    canvas.drawBitmap(image, null, new RectF((sheet.getWidth() - iw) / 2, (sheet.getHeight() - ih) / 2,
                            (sheet.getWidth() + iw) / 2, (sheet.getHeight() + ih) / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
                    image.recycle();
                    if (jpg) {
                        a.outputUri = a.saveJpeg(sheet, name + ".jpg");
                        // saveJpeg gives only a Uri, so any file left from an earlier PDF save is
                        // cleared.
                        a.outputFile = null;
                        if (a.outputUri != null) result = new FileIconUtils(1, 1);
                    } else {
                        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                        // The sheet is encoded as JPEG at quality 92 and stretched over the whole
                        // A3 page, whose proportions nearly match the sheet's.
                        sheet.compress(Bitmap.CompressFormat.JPEG, 92, jpeg);
                        try (PDDocument out = new PDDocument()) {
                            PDRectangle box = a3(landscape);
                            PDPage page = new PDPage(box);
                            out.addPage(page);
                            try (PDPageContentStream cs = new PDPageContentStream(out, page)) {
                                cs.drawImage(JPEGFactory.createFromByteArray(out, jpeg.toByteArray()), 0, 0, box.getWidth(), box.getHeight());
                            }
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            out.save(bytes);
                            Pair saved = a.savePdf(name + ".pdf", bytes.toByteArray());
                            if (saved != null) {
                                a.outputUri = (Uri) saved.getFirst();
                                a.outputFile = (File) saved.getSecond();
                                result = new FileIconUtils(1, 1);
                            }
                        }
                    }
                    sheet.recycle();
                }
            } catch (Exception e) {
                error = "转换失败：" + e.getMessage();
            }
            FileIconUtils done = result;
            String message = error;
            a.runOnUiThread(() -> {
                a.busy = false;
                // The overlay is hidden 300 ms later through the activity's hideRunnable rather
                // than at once.
                a.progressOverlay.postDelayed(a.hideRunnable, 300);
                a.updateUi();
                if (done != null) a.showSaveDoneDialog(done, mode);
                else Toast.makeText(a, message, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    /** A3 in points, upright or on its side. */
    static PDRectangle a3(boolean landscape) {
        // Landscape swaps the width and height of PDFBox's A3 size.
        return landscape ? new PDRectangle(PDRectangle.A3.getHeight(), PDRectangle.A3.getWidth()) : PDRectangle.A3;
    }

    /** Draws the page form scaled to fit the cell (x, y, w, h), centred in it. */
    static void place(PDPageContentStream cs, PDFormXObject form, float x, float y, float w, float h) throws java.io.IOException {
        PDRectangle box = form.getBBox();
        // Example: a 600×800 form in a 300×800 cell gets min(0.5, 1.0) = 0.5 and is drawn at
        // 300×400, shifted up (800 − 400)/2 = 200 to centre it. Subtracting the box's lower-left
        // corner times the scale cancels a box that does not start at the origin.
        float scale = Math.min(w / box.getWidth(), h / box.getHeight());
        // Saving and restoring the graphics state keeps this transform from carrying over to the
        // next form drawn on the same page.
        cs.saveGraphicsState();
        cs.transform(new Matrix(scale, 0, 0, scale, x + (w - box.getWidth() * scale) / 2 - box.getLowerLeftX() * scale,
                y + (h - box.getHeight() * scale) / 2 - box.getLowerLeftY() * scale));
        cs.drawForm(form);
        cs.restoreGraphicsState();
    }
}
