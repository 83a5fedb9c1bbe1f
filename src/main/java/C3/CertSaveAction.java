/*
 * Saves the certificate page on a worker thread when a button is clicked, then reports on the UI
 * thread. savingInProgress is set on the click and cleared only in the UI-thread callback, so
 * clicks are dropped while a save runs. renderPage is called afresh for each save, and its bitmap
 * goes either as JPEG bytes to saveImageToGallery or onto a PDF page.
 */
package C3;

import android.graphics.pdf.PdfDocument;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.camerascanner.CertScanResultActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The certificate page's saves, one at a time (savingInProgress): 0 a JPEG into the gallery
 * (Pictures/扫描证件), 1 a one-page PDF under the app's Documents folder.
 */
public final class CertSaveAction implements View.OnClickListener {
    private final CertScanResultActivity act;
    private final int n;

    public CertSaveAction(CertScanResultActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (act.savingInProgress) return;
        act.savingInProgress = true;
        new Thread(() -> {
            String message;
            android.graphics.Bitmap page = act.renderPage();
            // The name is the kind's display name plus the epoch milliseconds, so repeated saves
            // of one kind get distinct names.
            String name = act.docType.displayName + "_" + System.currentTimeMillis();
            try {
                // A null page is turned into an exception so it reaches the same failure toast as
                // write errors.
                if (page == null) throw new IllegalStateException("图片无法读取");
                if (n == 0) {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    page.compress(android.graphics.Bitmap.CompressFormat.JPEG, 92, jpeg);
                    message = act.saveImageToGallery(name + ".jpg", jpeg.toByteArray()) != null ? "已保存到相册" : "保存失败";
                } else {
                    PdfDocument pdf = new PdfDocument();
                    // The page is 595×841 points, and the bitmap is drawn at its own pixel size
                    // from the top-left corner, with no scaling.
                    PdfDocument.Page p = pdf.startPage(new PdfDocument.PageInfo.Builder(595, 841, 1).create());
                    p.getCanvas().drawBitmap(page, 0, 0, null);
                    pdf.finishPage(p);
                    File out = new File(act.getExternalFilesDir(android.os.Environment.DIRECTORY_DOCUMENTS), name + ".pdf");
                    try (FileOutputStream os = new FileOutputStream(out)) {
                        pdf.writeTo(os);
                    } finally {
                        pdf.close();
                    }
                    message = "PDF 已保存：" + out.getPath();
                }
            } catch (Exception e) {
                message = "保存失败：" + e.getMessage();
            }
            String shown = message;
            act.runOnUiThread(() -> {
                act.savingInProgress = false;
                Toast.makeText(act, shown, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }
}
