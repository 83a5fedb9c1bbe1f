/*
 * Serves as a click listener and as both Kotlin function shapes: the no-argument invoke forwards
 * to onClick, and the one-argument invoke handles the tab case. The constructor that takes the
 * screen first adds 100 to its number, so PdfEncryptActivity's 0 to 4 become 100 to 104 and never
 * clash with the other screens' numbers.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.pdf_encrypt.PdfEncryptActivity;
import com.dorvitra.master.ui.tools.urlencoderdecoder.UrlEncoderDecoderActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Screen actions by case: 6 runs UrlEncoderDecoderActivity's conversion. Built as (screen, n) for
 * PdfEncryptActivity: 0 open and 1 share the result, 2 back, 3 pick a PDF, 4 the list changed.
 */
public final class ActionListener implements View.OnClickListener, Function0, Function1 {
    private final int n;
    private final Object target;

    public ActionListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    public ActionListener(Object target, int n) {
        // Example: (activity, 2) becomes case 102, which closes the screen.
        this(n + 100, target);
    }

    @Override
    public Object invoke() {
        // onClick does not read its view, so null is passed.
        onClick(null);
        return null;
    }

    /** As a tab listener, 20: ResumeMakerActivity shows the picked tab's page. */
    @Override
    public Object invoke(Object index) {
        if (n == 20) {
            com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity a = (com.dorvitra.master.ui.tools.resumemaker.ResumeMakerActivity) target;
            // The argument is the picked tab's index, stored before the content is rebuilt.
            a.selectedTab = (Integer) index;
            a.refreshContent();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 100:
            case 101: {
                PdfEncryptActivity a = (PdfEncryptActivity) target;
                android.content.Intent intent = n == 100
                        ? new android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(a.getOutputUri(), "application/pdf")
                        : new android.content.Intent(android.content.Intent.ACTION_SEND).setType("application/pdf").putExtra(android.content.Intent.EXTRA_STREAM, a.getOutputUri());
                // The read-permission flag lets the chosen app open the output Uri. Case 100 opens
                // it for viewing, and 101 sends it as an attachment.
                a.startActivity(android.content.Intent.createChooser(intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION), null));
                break;
            }
            case 102:
                ((android.app.Activity) target).finish();
                break;
            case 103:
                ((PdfEncryptActivity) target).pickPdfLauncher.launch("application/pdf");
                break;
            case 104: {
                PdfEncryptActivity a = (PdfEncryptActivity) target;
                // When the list has been emptied, the single selection is dropped too before the
                // UI refreshes.
                if (a.selectedFiles.isEmpty()) a.selectedUri = null;
                a.updateUi();
                break;
            }
            case 6:
                ((UrlEncoderDecoderActivity) target).convert();
                break;
            case 27: // MovieBoxOfficeActivity retry
                ((com.dorvitra.master.ui.tools.movieboxoffice.MovieBoxOfficeActivity) target).loadData();
                break;
            case 22: // VideoCompressActivity back
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
