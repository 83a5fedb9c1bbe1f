/*
 * Acts only on case 28 with a non-null result: the Uri becomes PdfEncryptActivity's single
 * selected file, named by its display name, and the list and UI refresh.
 */
package callback;

import android.net.Uri;

import com.dorvitra.master.ui.tools.pdf_encrypt.PdfEncryptActivity;

import e.ResultListener;

/** Activity results by case: 28 the PDF picked for encrypting. */
public final class LaunchCallback implements ResultListener {
    private final int n;
    private final Object target;

    public LaunchCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onResult(Object result) {
        if (n != 28 || result == null) return;
        PdfEncryptActivity a = (PdfEncryptActivity) target;
        a.selectedUri = (Uri) result;
        a.tempName = B2.MembershipStore.displayName(a, a.selectedUri);
        // Clearing first keeps one entry however many picks are made.
        a.selectedFiles.clear();
        a.selectedFiles.add(a.tempName);
        a.fileList.refresh();
        a.updateUi();
    }
}
