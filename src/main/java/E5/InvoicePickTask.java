package E5;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorvitra.master.ui.tools.invoicemerge.InvoiceMergeActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Case 0: reads each picked invoice's page count and direction (a PDF by its first page, an image
 * as one page by its size), copies the files into the selection, then sets the layout direction
 * from the first file and refreshes. A file that can't be read counts 0 pages.
 */
public final class InvoicePickTask implements Runnable {
    private final InvoiceMergeActivity activity;

    public InvoicePickTask(InvoiceMergeActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InvoiceMergeActivity a = activity;
        Map<String, PageInfo> infos = new LinkedHashMap<>();
        for (Uri uri : a.pickedUris) {
            PageInfo info = new PageInfo(0, false);
            try (InputStream in = a.getContentResolver().openInputStream(uri)) {
                String type = a.getContentResolver().getType(uri);
                if ("application/pdf".equals(type) || String.valueOf(uri).toLowerCase().endsWith(".pdf")) {
                    try (PDDocument doc = PDDocument.load(in)) {
                        PDRectangle box = doc.getNumberOfPages() > 0 ? doc.getPage(0).getMediaBox() : null;
                        info = new PageInfo(doc.getNumberOfPages(), box != null && box.getWidth() > box.getHeight());
                    }
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);
                    if (options.outWidth > 0) info = new PageInfo(1, options.outWidth > options.outHeight);
                }
            } catch (Exception e) {
                // unreadable: 0 pages
            }
            infos.put(uri.toString(), info);
        }
        a.runOnUiThread(() -> a.pageCounts.putAll(infos));
        a.loadPicked();
        a.runOnUiThread(() -> {
            a.updateLayoutDirection();
            a.getOptionContainer().removeAllViews();
            a.buildLayoutMenu();
            a.refresh();
        });
    }
}
