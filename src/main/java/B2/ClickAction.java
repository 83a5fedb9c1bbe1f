/*
 * Runs background work keyed by kind; only case 20 is handled. It fetches /user/info with the
 * stored auth token and reads tt_id from the data object. It encodes the id as a QR bitmap with
 * size 600. Then, on the UI thread, it shows the id and code in FriendQRActivity, or a failure
 * toast.
 */
package B2;

import android.graphics.Bitmap;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;
import qrcode.QrCodes;

import com.dorvitra.master.ui.friend.FriendQRActivity;

import org.json.JSONObject;

/**
 * Background-task dispatcher: 20 loads the signed-in user's TT number (GET /user/info) for
 * FriendQRActivity and shows it with its QR code (what a scan adds as a friend).
 */
public final class ClickAction implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ClickAction(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                FriendQRActivity activity = (FriendQRActivity) target;
                String ttId = null;
                Bitmap qr = null;
                try {
                    JSONObject data = ApiClient.request(0, "/user/info", PrefsStore.getString(activity, "flutter.auth_token")).optJSONObject("data");
                    // A missing data object and a JSON null tt_id both give null, which the UI
                    // step reports as a failure.
                    ttId = data == null || data.isNull("tt_id") ? null : data.optString("tt_id");
                    if (ttId != null) qr = QrCodes.encode(ttId, 600);
                } catch (Exception e) {
                    // Clearing ttId turns any failure in the request or the encoding into the
                    // toast, so the id is never shown without its code.
                    ttId = null;
                }
                // Effectively final copies, so the UI lambda can capture them.
                String shownId = ttId;
                Bitmap shownQr = qr;
                activity.runOnUiThread(() -> {
                    if (shownId == null) {
                        DimenUtils.showToast(activity, "二维码加载失败", ToastType.ERROR);
                        return;
                    }
                    activity.ttIdView.setText("TT号：" + shownId);
                    activity.qrImageView.setImageBitmap(shownQr);
                });
                break;
            }
        }
    }
}
