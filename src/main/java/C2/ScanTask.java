package C2;

import android.view.View;

import api.ApiClient;

import com.dorvitra.master.ui.auth.ScanQrLoginActivity;

import E8.DimenUtils;
import E8.ToastType;

import N.ProcessCameraProvider;

import org.json.JSONObject;

import prefs.PrefsStore;

import kotlin.jvm.internal.Ref;

/**
 * Background work of ScanQrLoginActivity. Made with the camera provider's future: binds the preview
 * to the decoder, so each frame with a QR code reaches handleScanResult. Case 0: the signed-in user
 * scans the sign-in code held in token and confirms it; the screen then closes, or shows the error.
 */
public final class ScanTask implements Runnable {
    private final F.ListenableFuture future;
    private final ScanQrLoginActivity a;
    private final Ref.ObjectRef token;

    public ScanTask(F.ListenableFuture future, ScanQrLoginActivity a) {
        this.future = future;
        this.a = a;
        this.token = null;
    }

    public ScanTask(ScanQrLoginActivity a, int n, Ref.ObjectRef token) {
        this.future = null;
        this.a = a;
        this.token = token;
    }

    @Override
    public void run() {
        if (future != null) {
            ((ProcessCameraProvider) future.get()).bind(a.previewView, a.executor, frame -> {
                String raw = ScanQrLoginActivity.decodeQrCode(frame);
                if (raw != null) a.handleScanResult(raw);
            });
            return;
        }
        String auth = PrefsStore.getString(a, "flutter.auth_token");
        JSONObject res;
        try {
            JSONObject body = new JSONObject().put("token", token.element);
            res = ApiClient.post("/auth/qr/scan", auth, body);
            if (res.optInt("code") == 200) res = ApiClient.post("/auth/qr/confirm", auth, body);
        } catch (Exception e) {
            res = null;
        }
        a.jsonResult = res;
        JSONObject done = res;
        a.runOnUiThread(() -> {
            if (done != null && done.optInt("code") == 200) {
                DimenUtils.showToast(a, "已确认登录", ToastType.SUCCESS);
                a.finish();
                return;
            }
            DimenUtils.showToast(a, done == null ? "网络错误" : done.optString("message"), ToastType.ERROR);
            a.overlayLayout.setVisibility(View.GONE);
            a.scanInProgress = false;
        });
    }
}
