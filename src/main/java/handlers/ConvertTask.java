/*
 * Runs a PDF-to-image conversion off the main thread. It opens the file read-only, then either
 * hands all chosen pages to the screen's long-image routine or renders and saves each page on its
 * own. Finally it builds one result message and posts it, together with hiding the progress, to
 * the UI thread.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.dorvitra.master.ui.tools.pdftoimage.PdfToImageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import I8.Pair;
import O3.FileItem;
import drawing.DrawableBuilder;

/**
 * PdfToImageActivity's conversion: renders the chosen pages with PdfRenderer at the chosen DPI and
 * saves one image a page (saveBitmap) or one long PNG (saveLongImage), then reports how many were
 * saved, with the long image's scale notice.
 */
public final class ConvertTask implements Runnable {
    private final PdfToImageActivity screen;
    private final FileItem item;
    private final boolean longImage;
    /**
     * Zero-based page indices held as Number objects; each one is passed to openPage, and one plus
     * the index goes into the file name.
     */
    private final List pages;
    private final float dpi;
    private final String extension;
    private final boolean png;

    public ConvertTask(PdfToImageActivity screen, FileItem item, boolean longImage, List pages, float dpi, String extension, boolean png) {
        this.screen = screen;
        this.item = item;
        this.longImage = longImage;
        this.pages = pages;
        this.dpi = dpi;
        this.extension = extension;
        this.png = png;
    }

    @Override
    public void run() {
        // A trailing .pdf is removed in any letter case; page index 0 of Report.PDF is saved as
        // Report_1_<time>.<extension>.
        String base = item.name.replaceFirst("(?i)\\.pdf$", "");
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        int saved = 0;
        String error = null;
        // The renderer owns the descriptor and closes it.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(item.path), ParcelFileDescriptor.MODE_READ_ONLY))) {
            if (longImage) {
                Pair result = screen.saveLongImage(renderer, pages, dpi, base, time, new DrawableBuilder());
                // The long image counts as one saved file when the pair's first part is non-null;
                // its second part carries any error text.
                saved = result.first != null ? 1 : 0;
                error = (String) result.second;
            } else {
                for (Object index : pages) {
                    int i = ((Number) index).intValue();
                    Bitmap bitmap;
                    // The page is closed before saving, so only one page is open at a time, as
                    // PdfRenderer requires.
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        Pair size = PdfToImageActivity.computeSize(page, dpi);
                        bitmap = Bitmap.createBitmap((Integer) size.first, (Integer) size.second, Bitmap.Config.ARGB_8888);
                        // Filled white first, so areas the page leaves unpainted come out white
                        // rather than transparent.
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    }
                    // A page whose save returns null is left out of the count but does not stop
                    // the loop.
                    if (screen.saveBitmap(bitmap, base + "_" + (i + 1) + "_" + time + "." + extension, png) != null) saved++;
                    // Recycled right after saving, which frees each page's pixels before the next
                    // page is rendered.
                    bitmap.recycle();
                }
            }
        } catch (Exception | OutOfMemoryError e) {
            // OutOfMemoryError is caught as well, so an oversized bitmap ends the run with its
            // message; the result then reports failure even if earlier pages were saved.
            error = e.getMessage();
        }
        // An error takes precedence over the count; a zero count without an error gets its own
        // text; otherwise the count and folder are shown, plus the scale notice on a new line when
        // the screen has one.
        String message = error != null ? "转换失败：" + error
                : saved == 0 ? "图片保存失败"
                : "已保存 " + saved + " 张图片到 Pictures/toolbot/" + screen.folderName + (screen.scaleNotice != null ? "\n" + screen.scaleNotice : "");
        // Marks the message as a failure in both error cases.
        boolean failed = error != null || saved == 0;
        screen.runOnUiThread(() -> {
            screen.hideProgress();
            screen.showMessage(message, failed);
        });
    }
}
