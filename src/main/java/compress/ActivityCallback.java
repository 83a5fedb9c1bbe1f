/*
 * Routes PdfCompressActivity's buttons and callbacks by n. As a click listener it just runs the
 * same work as invoke, which always returns null.
 */
package compress;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.pdf_compress.PdfCompressActivity;

import kotlin.jvm.functions.Function0;

/** PDF compress actions: 0 open and 1 share the saved PDF, 2 back, 3 pick a PDF, 4 the file list changed. */
public final class ActivityCallback implements Function0, View.OnClickListener {
    private final PdfCompressActivity activity;
    private final int n;

    public ActivityCallback(PdfCompressActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        invoke();
    }

    @Override
    public Object invoke() {
        PdfCompressActivity a = activity;
        switch (n) {
            case 0:
            case 1: {
                Intent intent = n == 0
                        ? new Intent(Intent.ACTION_VIEW).setDataAndType(a.getFileUri(), "application/pdf")
                        : new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, a.getFileUri());
                // The read-grant flag lets the chosen app open the content URI; both the view case
                // and the share case go through a chooser with no title.
                a.startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                break;
            }
            case 2:
                a.finish();
                break;
            case 3:
                a.pickerLauncher.launch("application/pdf");
                break;
            case 4:
                // With no files left, sourceUri and pageCount are reset; ViewClickListener refuses
                // to compress while either is unset.
                if (a.selectedFiles.isEmpty()) {
                    a.sourceUri = null;
                    a.pageCount = 0;
                }
                a.refreshUi();
                break;
        }
        return null;
    }
}
