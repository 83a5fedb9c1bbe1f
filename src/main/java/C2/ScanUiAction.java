/*
 * Runs on the UI thread for ScanQrLoginActivity: n chooses between an error toast and a busy
 * overlay that covers the scanner with a centred spinner.
 */
package C2;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.dorvitra.master.ui.auth.ScanQrLoginActivity;

import E8.DimenUtils;
import E8.ToastType;

/** ScanQrLoginActivity on the UI thread: 1 a code of another kind (the error toast), 3 the busy overlay. */
public final class ScanUiAction implements Runnable {
    private final ScanQrLoginActivity a;
    private final int n;

    public ScanUiAction(ScanQrLoginActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        // Only 1 shows the toast; every other n falls through to the overlay.
        if (n == 1) {
            DimenUtils.showToast(a, "", ToastType.ERROR);
            return;
        }
        // Clearing first keeps repeated runs from stacking spinners in the overlay.
        a.overlayLayout.removeAllViews();
        a.overlayLayout.addView(new ProgressBar(a), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        a.overlayLayout.setVisibility(View.VISIBLE);
    }
}
