/*
 * Only case 22 does any work. It runs PdfToWordActivity.loadPicked, counts the pages of the first
 * picked uri with PdfRenderer, then posts the count to the UI thread, where pageCount is set and
 * refresh runs.
 */
package imageload;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.dorvitra.master.ui.tools.pdf_to_word.PdfToWordActivity;

/** Case 22: PdfToWordActivity's picked PDF is copied in, then its pages are counted (-1 when it can't be read). */
public final class ImageLoadTask implements Runnable {
    private final Object target;
    private final int n;

    public ImageLoadTask(Object target, int n, Object arg) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        if (n != 22) return;
        PdfToWordActivity screen = (PdfToWordActivity) target;
        screen.loadPicked();
        int pages;
        // try-with-resources closes the renderer before the descriptor. Any failure, such as a uri
        // that cannot be opened or a file PdfRenderer cannot parse, gives -1 instead of a count.
        try (ParcelFileDescriptor fd = screen.getContentResolver().openFileDescriptor(screen.pickedUris.get(0), "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pages = renderer.getPageCount();
        } catch (Exception e) {
            pages = -1;
        }
        // A separate local is needed because the lambda can only capture an effectively final
        // variable.
        int count = pages;
        screen.runOnUiThread(() -> {
            screen.pageCount = count;
            screen.refresh();
        });
    }
}
