package B2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import api.ApiClient;
import functions.Callback;
import prefs.PrefsStore;

/**
 * The app-wide feature switches (chat input, profile message and report buttons): kept in the
 * SharedPreferences "feature_flags" under chat_input/profile_msg/profile_report and on the server
 * (GET/POST /app/feature-flags).
 */
public final class PrivacyConfig {
    public static volatile boolean chatInputEnabled = true;
    public static volatile boolean profileMsgEnabled = true;
    public static volatile boolean profileReportEnabled = true;

    private PrivacyConfig() {
    }

    /** Loads the server's switches into the fields and "feature_flags", then runs done on the main thread. */
    public static void fetch(Context context, Callback done) {
        new Thread(() -> {
            try {
                JSONObject data = ApiClient.request(0, "/app/feature-flags", PrefsStore.getString(context, "flutter.auth_token")).optJSONObject("data");
                if (data != null) {
                    for (String key : new String[]{"chat_input", "profile_msg", "profile_report"}) store(context, key, data.optBoolean(key, true));
                }
            } catch (RuntimeException e) {
                // offline: the stored values stay
            }
            new Handler(Looper.getMainLooper()).post(done::invoke);
        }).start();
    }

    /** Sets one switch here and in "feature_flags", and sends it to the server in the background. */
    public static void set(Context context, String key, boolean enabled) {
        store(context, key, enabled);
        String token = PrefsStore.getString(context, "flutter.auth_token");
        new Thread(() -> {
            try {
                ApiClient.post("/app/feature-flags", token, new JSONObject().put("key", key).put("enabled", enabled));
            } catch (Exception e) {
                // offline: the local value stays
            }
        }).start();
    }

    private static void store(Context context, String key, boolean enabled) {
        context.getSharedPreferences("feature_flags", 0).edit().putBoolean(key, enabled).apply();
        if (key.equals("chat_input")) chatInputEnabled = enabled;
        if (key.equals("profile_msg")) profileMsgEnabled = enabled;
        if (key.equals("profile_report")) profileReportEnabled = enabled;
    }
}
