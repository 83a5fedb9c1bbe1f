/*
 * Handles the toolbar and option buttons of PerlerBeadGeneratorActivity. The constructor's n picks
 * the action, and a click simply runs invoke(). The display toggles change flags on the activity
 * and then either redraw the current grid or build a new one. Saving the pattern as an image or a
 * PDF reads the activity's beadGrid and colorUsage on a worker thread. Its result is then reported
 * through a toast back on the UI thread.
 */
package beads;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dorvitra.master.ui.tools.perlerbead.PerlerBeadGeneratorActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import E8.GallerySaver;
import E8.ToastType;
import I8.ValuePair;
import functions.Callback;

/**
 * PerlerBeadGeneratorActivity's actions: 0 colour codes on/off, 1 square/round beads, 6 keep the picture's colours
 * (made again); 2 save the pattern image to the gallery; 3 export an A4 PDF to Downloads; 4 back; 5 pick an image.
 */
public final class ActionHandler implements Callback, View.OnClickListener {
    private final PerlerBeadGeneratorActivity activity;
    private final int n;

    public ActionHandler(PerlerBeadGeneratorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        PerlerBeadGeneratorActivity a = activity;
        // Cases 0 and 1 only change how cells are drawn, so LoadTask.redraw reuses the existing
        // grid at its cell size and keeps the highlighted colour. Case 6 changes how pixels map to
        // colours, so the grid must be built again.
        switch (n) {
            case 0:
                a.showColorCodes = !a.showColorCodes;
                LoadTask.redraw(a, a.selectedColorName);
                break;
            case 1:
                a.squareBeads = !a.squareBeads;
                LoadTask.redraw(a, a.selectedColorName);
                break;
            case 6:
                a.keepOriginalColors = !a.keepOriginalColors;
                a.regenerateIfReady();
                break;
            case 2:
            case 3:
                // Nothing is exported until a pattern exists. LoadTask always makes at least one
                // row and one column, so beadGrid[0] below is safe to index.
                if (a.beadGrid == null) break;
                new Thread(() -> {
                    boolean saved;
                    try {
                        // The PNG path renders the grid at 24 px per cell with codes as currently
                        // toggled and no highlight, then wraps it with renderExportImage.
                        saved = n == 2 ? GallerySaver.savePng(a, a.renderExportImage(a.renderGrid(a.beadGrid, a.showColorCodes, 24, null),
                                a.beadGrid[0].length, a.beadGrid.length), "perler") : exportPdf(a);
                    } catch (RuntimeException e) {
                        // Any runtime failure while rendering or writing counts as a failed save
                        // rather than ending the worker thread.
                        saved = false;
                    }
                    // The outcome is copied into a final local because the UI lambda below may
                    // only capture effectively final values.
                    boolean done = saved;
                    a.runOnUiThread(() -> DimenUtils.showToast(a, done ? (n == 2 ? "已保存到相册" : "PDF已保存到下载目录") : "保存失败",
                            done ? ToastType.SUCCESS : ToastType.ERROR));
                }).start();
                break;
            case 4:
                a.finish();
                break;
            case 5:
                a.imagePicker.launch("image/*");
                break;
        }
        return null;
    }

    /** One A4 page: the header, the pattern fitted below it, and the legend rows under the pattern. */
    private static boolean exportPdf(PerlerBeadGeneratorActivity a) {
        // The total bead count sums the second value of every (colour, count) pair and is passed
        // to the page header.
        int columns = a.beadGrid[0].length, rows = a.beadGrid.length, beads = 0;
        for (Object usage : a.colorUsage) beads += (Integer) ((ValuePair) usage).second;
        Paint header = new Paint(Paint.ANTI_ALIAS_FLAG), brand = new Paint(Paint.ANTI_ALIAS_FLAG), fill = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
        header.setTextSize(11);
        brand.setTextSize(12);
        text.setTextSize(9);
        text.setTextAlign(Paint.Align.CENTER);
        List<List<LegendItem>> legendRows = new ArrayList<>();
        float rowWidth = 0;
        for (Object usage : a.colorUsage) {
            BeadColor bead = (BeadColor) ((ValuePair) usage).first;
            int count = (Integer) ((ValuePair) usage).second;
            float width = text.measureText(bead.code + "（" + count + "）") + 10;
            // Legend chips flow left to right within the 547-point content width, which is the A4
            // page width of 595 less 24 on each side. A new row starts when the next chip would
            // overflow. Each chip is its text width plus 10, followed by a 6-point gap. A chip
            // wider than 547 still gets a row of its own.
            if (legendRows.isEmpty() || rowWidth + width > 547) {
                legendRows.add(new ArrayList<>());
                rowWidth = 0;
            }
            legendRows.get(legendRows.size() - 1).add(new LegendItem(bead.hex, width, bead.code, count));
            rowWidth += width + 6;
        }
        PdfDocument pdf = new PdfDocument();
        PdfDocument.Page page = PerlerBeadGeneratorActivity.drawPdfPage(pdf, header, columns, rows, a, beads, brand, 1, 1);
        // Legend rows are 24 points tall and stacked up from a 24-point bottom margin of the
        // 842-point page. For example, 2 rows put legendTop at 842 - 24 - 48 = 770.
        float legendTop = 842 - 24 - legendRows.size() * 24f;
        // Square cells are fitted into both the width and the space between the top and the
        // legend. With 50 columns, 40 rows and legendTop at 770, scale is min(10.94, 17.25) =
        // 10.94.
        float scale = Math.min(547f / columns, (legendTop - 80) / rows);
        Bitmap pattern = a.renderGrid(a.beadGrid, a.showColorCodes, 24, null);
        // The pattern is centred horizontally. At full width this gives left = (595 - 547) / 2 =
        // 24.
        float left = (595 - columns * scale) / 2;
        page.getCanvas().drawBitmap(pattern, null, new RectF(left, 70, left + columns * scale, 70 + rows * scale), new Paint(Paint.FILTER_BITMAP_FLAG));
        for (int i = 0; i < legendRows.size(); i++) {
            PerlerBeadGeneratorActivity.drawLegend(a, fill, text, page.getCanvas(), legendRows.get(i), legendTop + i * 24);
        }
        pdf.finishPage(page);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, "perler_" + System.currentTimeMillis() + ".pdf");
        values.put(MediaStore.Downloads.MIME_TYPE, "application/pdf");
        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        // The PDF is written to Downloads through MediaStore. An insert that yields no Uri, or any
        // exception, returns false.
        try {
            Uri uri = a.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            if (uri == null) return false;
            try (OutputStream out = a.getContentResolver().openOutputStream(uri)) {
                pdf.writeTo(out);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The document is closed on every path, including the early return when no Uri is
            // given.
            pdf.close();
        }
    }
}
