/*
 * Handles a picker result for one of two screens, chosen by n: 25 means target is a
 * PdfCompressActivity, and any other value means a BarcodeExcelActivity. A null result does
 * nothing.
 */
package picker;

import android.net.Uri;

import com.dorvitra.master.ui.tools.barcodeexcel.BarcodeExcelActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import E8.DimenUtils;
import E8.ToastType;
import e.ResultListener;

/**
 * Case 17: the TXT picked for BarcodeExcelActivity is read (UTF-8) into the input. 25: the PDF picked for
 * PdfCompressActivity is shown as read (page count 0), then its size and page count (-1 unreadable) are read.
 */
public final class PickerCallback implements ResultListener {
    private final int n;
    private final Object target;

    public PickerCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;
        if (n == 25) {
            com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity a = (com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity) target;
            Uri uri = (Uri) result;
            a.sourceUri = uri;
            a.fileName = B2.MembershipStore.displayName(a, uri);
            a.pageCount = 0;
            // The selection list is cleared first so it holds only this file's name.
            a.selectedFiles.clear();
            a.selectedFiles.add(a.fileName);
            a.pickerView.refresh();
            a.refreshUi();
            // Opening the file and parsing the PDF can be slow, so both run on a plain thread and
            // their results are posted back together.
            new Thread(() -> {
                long size = 0;
                try (android.os.ParcelFileDescriptor fd = a.getContentResolver().openFileDescriptor(uri, "r")) {
                    // If the descriptor cannot be opened, size stays 0.
                    size = fd.getStatSize();
                } catch (Exception ignored) {
                }
                // Copied to a final local so the UI lambda can capture it.
                long bytes = size;
                // This loads the whole PDF just to count its pages.
                int pages = pdf.PdfDocument.pageCount(a, uri);
                a.runOnUiThread(() -> {
                    a.originalSize = bytes;
                    a.pageCount = pages;
                    a.refreshUi();
                });
            }).start();
            return;
        }
        BarcodeExcelActivity activity = (BarcodeExcelActivity) target;
        // The whole file is read into memory, and the trimmed text replaces the input.
        try (InputStream in = activity.getContentResolver().openInputStream((Uri) result)) {
            activity.dataInput.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            // Any failure here, including a null stream, only shows an error toast.
            DimenUtils.showToast(activity, "读取文件失败", ToastType.ERROR);
        }
    }
}
