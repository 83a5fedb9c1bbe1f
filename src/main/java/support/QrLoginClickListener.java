/*
 * Routes the QR sign-in screen's taps by case: 0 asks the activity for a new code, and any other
 * case closes the screen.
 */
package support;

import android.view.View;

import com.dorvitra.master.ui.auth.QrLoginActivity;

/** Click dispatcher of QrLoginActivity: 0 refresh the code, 1 back. */
public final class QrLoginClickListener implements View.OnClickListener {
    private final QrLoginActivity a;
    private final int n;

    public QrLoginClickListener(QrLoginActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) a.refreshQrCode();
        else a.finish();
    }
}
