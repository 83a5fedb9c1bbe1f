/*
 * The server call and QR drawing happen on the calling worker thread, and the countdown runs on
 * the UI thread through lightButton. Each tick starts a separate poll thread, and poll results are
 * applied only while this task's ticker is still the activity's current one. The remaining
 * seconds, status and scanned account live on the activity, which updateStatus reads.
 */
package support;

import android.graphics.Bitmap;

import api.ApiClient;

import com.dorvitra.master.ui.auth.QrLoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

import session.SessionManager;

/**
 * Background work of QrLoginActivity (case 0): asks the server for a sign-in code for this device,
 * shows it as a QR code, then counts down once a second and polls the code's state (pending,
 * scanned, confirmed, expired). On confirmation it keeps the session and closes the screen.
 */
public final class QrLoginTask implements Runnable {
    private final String device;
    private final QrLoginActivity a;
    private String token;
    /**
     * One Runnable instance is kept so it can be reposted each second and compared by identity in
     * poll.
     */
    private final Runnable ticker = this::tick;

    public QrLoginTask(String device, QrLoginActivity a, int n) {
        this.device = device;
        this.a = a;
    }

    @Override
    public void run() {
        JSONObject data;
        Bitmap qr;
        try {
            data = ApiClient.post("/auth/qr/create", null, new JSONObject().put("device", device)).getJSONObject("data");
            BitMatrix m = new QRCodeWriter().encode(data.getString("token"), BarcodeFormat.QR_CODE, 400, 400);
            qr = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < m.getHeight(); y++) {
                // Each matrix cell becomes one opaque pixel: black where the cell is set, white
                // elsewhere.
                for (int x = 0; x < m.getWidth(); x++) qr.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        } catch (Exception e) {
            // Any failure, whether in the request, the JSON or the encoder, ends in the expired
            // state.
            a.runOnUiThread(() -> show("expired", null));
            return;
        }
        token = data.optString("token");
        a.runOnUiThread(() -> {
            if (a.lightHighlight) return;
            a.darkCard.setImageBitmap(qr);
            // A missing expires_in reads as 0, so the first tick already ends in expired.
            a.lightBackground = data.optInt("expires_in");
            a.lightButtonBackground = ticker;
            show("pending", null);
            a.lightButton.postDelayed(a.lightButtonBackground, 1000);
        });
    }

    void tick() {
        if (a.lightHighlight) return;
        // Example: with expires_in 3, the tick at 1 s leaves 2 and polls, the tick at 2 s leaves 1
        // and polls, and the tick at 3 s reaches 0, shows expired and does not poll.
        a.lightBackground = Math.max(0, a.lightBackground - 1);
        if (a.lightBackground == 0) {
            show("expired", null);
            return;
        }
        a.updateStatus();
        // Ticks run on the UI thread, so the network poll goes to its own thread.
        new Thread(this::poll).start();
        a.lightButton.postDelayed(a.lightButtonBackground, 1000);
    }

    void poll() {
        JSONObject data;
        try {
            data = ApiClient.request(0, "/auth/qr/status?token=" + token, null).getJSONObject("data");
        } catch (Exception e) {
            // A failed poll is dropped, and the next tick polls again.
            return;
        }
        a.lightButton.post(() -> {
            if (a.lightHighlight || a.lightButtonBackground != ticker || "expired".equals(a.darkBackground)) return; // replaced or run out
            String status = data.optString("status");
            if (!"confirmed".equals(status)) {
                // A status is shown, with its scanned account, only when it differs from the
                // current one.
                if (!status.equals(a.darkBackground)) show(status, data.optString("account", null));
                return;
            }
            a.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                    .putString("flutter.auth_token", data.optString("token"))
                    .putString("flutter.user_id", data.optString("user_id"))
                    .putString("flutter.username", data.optString("username"))
                    .apply();
            SessionManager.init(a);
            // Stops the countdown before the screen closes, so no tick runs on a finished
            // activity.
            a.lightButton.removeCallbacksAndMessages(null);
            a.finish();
        });
    }

    void show(String state, String account) {
        if (a.lightHighlight) return;
        a.darkBackground = state;
        a.scannedAccount = account;
        // Removing every callback on lightButton stops the ticker, so expired stays until a new
        // task starts.
        if ("expired".equals(state)) a.lightButton.removeCallbacksAndMessages(null);
        a.updateStatus();
    }
}
