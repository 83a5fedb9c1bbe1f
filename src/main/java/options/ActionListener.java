/*
 * Dispatches A4ToA3Activity's actions by n, both as a Kotlin Function0 and as a click listener,
 * and both paths run a(). Toggles and the cleared input state end in updateUi. Dialogs, the file
 * picker, opening or sharing the output, and closing return early without a refresh. openOutput
 * picks the first share uri and a MIME type from the input and output settings, then starts a view
 * or share intent.
 */
package options;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorvitra.master.ui.tools.a4toa3.A4ToA3Activity;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * A4ToA3Activity's actions: 0 layout merge/enlarge, 2 arrangement, 9 output JPG/PDF (each toggles and
 * refreshes); 3, 8 orientation dialog; 1 the file list changed (an emptied list clears the input);
 * 6 opens and 7 shares the saved output; 10 back; 11 picks a file.
 */
public final class ActionListener implements Function0, View.OnClickListener {
    private final A4ToA3Activity a;
    private final int n;

    public ActionListener(A4ToA3Activity a, int n) {
        this.a = a;
        this.n = n;
    }

    /**
     * Any n not listed, such as 4 or 5, matches no case and only refreshes the UI.
     */
    public Object a() {
        switch (n) {
            case 0:
                a.layoutMode = a.layoutMode == Book.MERGE ? Book.ENLARGE : Book.MERGE;
                break;
            case 1:
                // Case 1 resets state only once the file list is empty. While files remain it
                // returns without refreshing.
                if (!a.selectedFiles.isEmpty()) return null;
                a.cachedUri = null;
                a.inputType = BenefitRow.NONE;
                // The chained assignment sets all four counters to 0 in one statement.
                a.sourcePages = a.outputPages = a.imageWidth = a.imageHeight = 0;
                a.totalBytes = 0;
                a.sourceName = "";
                break;
            case 2:
                a.mergeArrangement = a.mergeArrangement == Arrangement.SIDE_BY_SIDE ? Arrangement.STACKED : Arrangement.SIDE_BY_SIDE;
                break;
            case 3:
            // The orientation dialog handles the change itself, so no refresh happens here.
            case 8:
                a.showOrientationDialog();
                return null;
            case 6:
            case 7:
                openOutput(a, n == 7);
                return null;
            case 9:
                a.outputFormat = a.outputFormat == OutputFormat.PDF ? OutputFormat.JPG : OutputFormat.PDF;
                break;
            case 10:
                a.finish();
                return null;
            case 11:
                a.filePicker.launch("*/*");
                return null;
        }
        // Only the toggles, the emptied-list reset and unmatched values reach this refresh.
        a.updateUi();
        return null;
    }

    @Override
    public Object invoke() {
        return a();
    }

    @Override
    public void onClick(View v) {
        a();
    }

    /** Views (or, with send, shares) the last saved output through another app. */
    static void openOutput(A4ToA3Activity a, boolean send) {
        // Only the first uri is used. An empty list shows a toast and starts nothing.
        List uris = a.getShareUris();
        if (uris.isEmpty()) {
            Toast.makeText(a, "文件不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = (Uri) uris.get(0);
        // The type is JPEG only for an image input with JPG output. Everything else is sent as
        // PDF, for example an image input with PDF output.
        String type = a.inputType == BenefitRow.IMAGE && a.outputFormat == OutputFormat.JPG ? "image/jpeg" : "application/pdf";
        Intent intent = send ? new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                : new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        // The read grant lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Sharing goes through a chooser, while viewing starts the intent directly. Either
            // way, a device with no matching app gets a toast instead of a crash.
            a.startActivity(send ? Intent.createChooser(intent, "分享") : intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(a, "没有可打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
