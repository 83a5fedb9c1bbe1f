package menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.function.Consumer;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

/** Named lists on the server for the signed-in user (the menu's /menu/categories, ..., the asset manager's /asset-manager/tags, ...), with their dialogs. */
public final class MenuApi {
    private MenuApi() {
    }

    /** The list at base, or null with a toast when it could not be loaded (call off the main thread). */
    public static JSONArray list(Activity a, String base) {
        try {
            JSONObject res = ApiClient.request(0, base, PrefsStore.getString(a, "flutter.auth_token"));
            if (res.optInt("code") == 200) return res.getJSONArray("data");
            toast(a, res.optString("message", "加载失败"));
        } catch (Exception e) {
            toast(a, "加载失败");
        }
        return null;
    }

    /**
     * On a thread: adds body (id 0), changes item id (body not null) or deletes item id (body
     * null); then on the UI thread a toast of the outcome and, on success, done.
     */
    public static void send(Activity a, String base, long id, JSONObject body, Runnable done) {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new Thread(() -> {
            String error;
            try {
                String path = base + (id != 0 ? "/" + id : "");
                JSONObject res = body == null ? ApiClient.delete(path, token) : id == 0 ? ApiClient.post(path, token, body) : ApiClient.put(path, token, body);
                error = res.optInt("code") == 200 ? null : res.optString("message", "操作失败");
            } catch (RuntimeException e) {
                error = "操作失败";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                DimenUtils.showToast(a, shown == null ? (body == null ? "已删除" : "已保存") : shown, shown == null ? ToastType.SUCCESS : ToastType.ERROR);
                if (shown == null) done.run();
            });
        }).start();
    }

    /** A dialog asking for a name (pre-filled with initial); OK hands the trimmed text on. */
    public static void askName(Activity a, String title, String initial, Consumer<String> ok) {
        EditText input = new EditText(a);
        input.setText(initial);
        input.setHint("请输入名称");
        new AlertDialog.Builder(a).setTitle(title).setView(input)
                .setPositiveButton("确定", (d, w) -> ok.accept(input.getText().toString().trim()))
                .setNegativeButton("取消", null).show();
    }

    /** A dialog asking to delete the named item; OK runs yes. */
    public static void confirmDelete(Activity a, String name, Runnable yes) {
        new AlertDialog.Builder(a).setTitle("删除").setMessage("确定删除“" + name + "”吗？")
                .setPositiveButton("删除", (d, w) -> yes.run()).setNegativeButton("取消", null).show();
    }

    static void toast(Activity a, String message) {
        a.runOnUiThread(() -> DimenUtils.showToast(a, message, ToastType.ERROR));
    }
}
