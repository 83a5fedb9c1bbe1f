package C2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dorvitra.master.ui.auth.ScanQrLoginActivity;

import e.ResultListener;

import java.io.InputStream;

/** The picked picture (a Uri, null when none) is decoded off the UI thread; a picture without a code is an unknown one. */
public final class PermissionResultCallback implements ResultListener {
    private final ScanQrLoginActivity a;

    public PermissionResultCallback(ScanQrLoginActivity a) {
        this.a = a;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) return;
        a.executor.execute(() -> {
            String raw = null;
            try (InputStream in = a.getContentResolver().openInputStream((Uri) result)) {
                Bitmap picture = BitmapFactory.decodeStream(in);
                if (picture != null) raw = ScanQrLoginActivity.decodeQrCode(picture);
            } catch (Exception e) {
                // unreadable: handled as a picture without a code
            }
            a.handleScanResult(raw == null ? "" : raw);
        });
    }
}
