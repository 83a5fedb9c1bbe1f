/*
 * Text watcher selected by n. Only afterTextChanged acts, and only for 9. The other two hooks and
 * other n values do nothing.
 */
package callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.certificategenerator.CertificateGeneratorActivity;

/** Case 9: an input of CertificateGeneratorActivity changed; the preview is drawn again. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final Object target;

    public TextWatcherAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (n == 9) {
            CertificateGeneratorActivity a = (CertificateGeneratorActivity) target;
            // The flag is raised before invalidate, so it is already true when the canvas next
            // draws.
            a.hasPendingChange = true;
            a.canvasView.invalidate();
        }
    }
}
