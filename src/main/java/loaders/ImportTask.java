package loaders;

import android.net.Uri;

import com.dorvitra.master.ui.tools.pdftoimage.PdfToImageActivity;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.util.List;

import O3.FileItem;
import O3.ToolActivity;

/**
 * Pick tasks by case: 16 copies the PDF picked in PdfToImageActivity into the cache, makes it the
 * selection and counts its pages (-1 when it can't be read), then refreshes the screen.
 */
public final class ImportTask implements Runnable {
    private final PdfToImageActivity screen;
    private final List uris;

    public ImportTask(Object target, int kind, List uris) {
        this.screen = (PdfToImageActivity) target;
        this.uris = uris;
    }

    @Override
    public void run() {
        FileItem item;
        int pages;
        try {
            item = ToolActivity.copyIn(screen, (Uri) uris.get(0));
        } catch (Exception e) {
            screen.runOnUiThread(() -> screen.showMessage("读取文件失败：" + e.getMessage(), true));
            return;
        }
        try (PDDocument document = PDDocument.load(new File(item.path))) {
            pages = document.getNumberOfPages();
        } catch (Exception e) {
            pages = -1;
        }
        int count = pages > 0 ? pages : -1;
        screen.runOnUiThread(() -> {
            screen.saveState.clear();
            screen.saveState.add(item);
            screen.pageCount = count;
            screen.refresh();
        });
    }
}
