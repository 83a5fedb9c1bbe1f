/*
 * run makes the device request, then hands the array or an error text to show through
 * runOnUiThread, so views are touched only on the UI thread. show rebuilds listWrap from scratch.
 * Tapping 移除 posts the removal on a new thread: success calls the activity's loadDevices to fetch
 * the list again, and failure only shows a toast. The auth token is read from PrefsStore each time
 * it is needed.
 */
package settingsui;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.settings.DeviceManagementActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Worker of DeviceManagementActivity (case 0): loads the account's signed-in devices
 * (GET PRIMARY_VALUE + "/user/devices") into listWrap, each other device with a remove action
 * (POST SECONDARY_VALUE + "/user/devices/remove" {id}) that reloads the list.
 */
public final class DarkModeChecker implements Runnable {
    private final DeviceManagementActivity activity;

    public DarkModeChecker(DeviceManagementActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JSONArray devices = null;
        String error;
        try {
            // The request uses kind 0 and the stored token. A reply counts as an error unless its
            // code is 200; then the server's message, or 加载失败 when it gives none, becomes the text
            // shown.
            JSONObject res = ApiClient.request(0, DeviceManagementActivity.PRIMARY_VALUE + "/user/devices", token());
            devices = res.optJSONArray("data");
            error = res.optInt("code") == 200 ? null : res.optString("message", "加载失败");
        } catch (Exception e) {
            // Any exception from the request shows the same 网络错误 text.
            error = "网络错误";
        }
        // The values are copied to final locals because the lambda cannot capture error and
        // devices, which are assigned on more than one path.
        JSONArray shown = devices;
        String message = error;
        activity.runOnUiThread(() -> show(shown, message));
    }

    private String token() {
        return PrefsStore.getString(activity, "flutter.auth_token");
    }

    private void show(JSONArray devices, String error) {
        // On error the existing rows stay and only loadingText changes.
        if (error != null) {
            activity.loadingText.setText(error);
            return;
        }
        // The list is cleared first so that a reload after a removal does not add a second copy of
        // every row.
        activity.listWrap.removeAllViews();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject d = devices.optJSONObject(i);
            Date at = DeviceManagementActivity.parseDate(d.optString("login_time"));
            TextView name = new TextView(activity);
            name.setText(d.optString("device_name"));
            name.setTextSize(15);
            name.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            TextView time = new TextView(activity);
            // When parseDate gives null, the time line is left empty instead of showing a date.
            time.setText(at == null ? "" : "登录时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(at));
            time.setTextColor(activity.secondaryTextColor());
            TextView action = new TextView(activity);
            // The device flagged current is labelled 本机 in the accent colour and gets no click
            // listener, so this device cannot be removed from its own list.
            action.setText(d.optBoolean("current") ? "本机" : "移除");
            action.setTextColor(d.optBoolean("current") ? DeviceManagementActivity.ACCENT_COLOR : DeviceManagementActivity.DANGER_COLOR);
            if (!d.optBoolean("current")) action.setOnClickListener(v -> remove(d.optString("id")));
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(name);
            row.addView(time);
            row.addView(action);
            activity.listWrap.addView(row);
            activity.listWrap.addView(activity.spacer(12));
        }
    }

    private void remove(String id) {
        // The token is read on the UI thread before the worker starts.
        String token = token();
        new Thread(() -> {
            boolean ok;
            try {
                ok = ApiClient.post(DeviceManagementActivity.SECONDARY_VALUE + "/user/devices/remove", token, new JSONObject().put("id", id)).optInt("code") == 200;
            } catch (Exception e) {
                ok = false;
            }
            boolean done = ok;
            activity.runOnUiThread(() -> {
                // Success reloads the whole list from the server instead of dropping one row
                // locally.
                if (done) activity.loadDevices();
                else DimenUtils.showToast(activity, "移除失败", ToastType.ERROR);
            });
        }).start();
    }
}
