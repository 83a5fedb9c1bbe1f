/*
 * Click handler for the certificate screen, with n choosing the action. n 1 closes the activity.
 * Any other value renders the canvas view to a bitmap, saves it as a PNG through GallerySaver and
 * toasts the result.
 */
package certificate;

import android.view.View;
import android.widget.Toast;

import E8.GallerySaver;

import com.dorvitra.master.ui.tools.certificategenerator.CertificateGeneratorActivity;

/** Clicks of CertificateGeneratorActivity: 0 draws the certificate at 1600 × 1130 and saves it to the gallery, 1 back. */
public final class ViewClickListener implements View.OnClickListener {
    private final CertificateGeneratorActivity activity;
    private final int n;

    public ViewClickListener(CertificateGeneratorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            activity.finish();
            return;
        }
        boolean saved = GallerySaver.savePng(activity, activity.canvasView.render(1600, 1130), "certificate");
        // The pending-change flag is cleared whether or not the save succeeded.
        activity.hasPendingChange = false;
        Toast.makeText(activity, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
