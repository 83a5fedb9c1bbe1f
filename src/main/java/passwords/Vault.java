package passwords;

import android.app.Activity;

import org.json.JSONObject;

import java.util.function.Consumer;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

/** The password manager's requests to the server, with the signed-in token. */
public final class Vault {
    private Vault() {
    }

    /** The answer's envelope, or null when the server could not be reached. */
    public static JSONObject call(Activity activity, String method, String path, JSONObject body) {
        String token = PrefsStore.getString(activity, "flutter.auth_token");
        try {
            switch (method) {
                case "GET":
                    return ApiClient.request(0, path, token);
                case "POST":
                    return ApiClient.post(path, token, body);
                case "PUT":
                    return ApiClient.put(path, token, body);
                default:
                    return ApiClient.delete(path, token);
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Sends it on a thread; on the UI thread hands the answer's data to done, or shows its error. */
    public static void send(Activity activity, String method, String path, JSONObject body, Consumer<Object> done) {
        new Thread(() -> {
            JSONObject res = call(activity, method, path, body);
            activity.runOnUiThread(() -> {
                if (res != null && res.optInt("code") == 200) done.accept(res.opt("data"));
                else DimenUtils.showToast(activity, res == null ? "网络连接失败" : res.optString("message", "操作失败"), ToastType.ERROR);
            });
        }).start();
    }
}
