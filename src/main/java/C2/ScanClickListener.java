package C2;

import android.Manifest;
import android.view.View;

import com.dorvitra.master.ui.auth.ScanQrLoginActivity;

/** ScanQrLoginActivity's buttons: 1 pick a picture of a code, 2 ask for the camera (answer on request code 100). */
public final class ScanClickListener implements View.OnClickListener {
    private final ScanQrLoginActivity a;
    private final int n;

    public ScanClickListener(ScanQrLoginActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 1) {
            a.permissionLauncher.launch("image/*");
        } else {
            a.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        }
    }
}
