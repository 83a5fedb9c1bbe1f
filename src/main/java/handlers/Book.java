/*
 * Runs actions of the someday create/edit screen, chosen by n. Saving validates the form and
 * builds a JSON body; deleting asks for confirmation first. Both go through send, which does the
 * network work on a new thread and then returns to the UI thread to show an error or finish with a
 * result. Case 2 returns the screen's SharedPreferences file, and every other case returns null.
 */
package handlers;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorvitra.master.ui.tools.someday.SomedayCreateActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;
import kotlin.jvm.functions.Function0;

/**
 * Work of SomedayCreateActivity: 0 saves the event (cover uploaded first, then created or
 * changed on the server, result OK); 2 its SharedPreferences; 3 the left button: deletes the
 * edited event (result extra "deleted"), or leaves a new one unsaved.
 */
public final class Book implements functions.Callback, Function0 {
    private final SomedayCreateActivity a;
    private final int n;

    public Book(SomedayCreateActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                save();
                break;
            case 2:
                return a.getSharedPreferences("FlutterSharedPreferences", 0);
            case 3:
                // For a new event the button only closes the screen; for an edited one deletion is
                // confirmed first, and send(null) means delete.
                if (!a.isEditing) a.finish();
                else new AlertDialog.Builder(a).setTitle("删除").setMessage("确定删除这个日子吗？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", (d, w) -> send(null)).show();
                break;
        }
        return null;
    }

    void save() {
        String title = a.titleInput.getText().toString().trim();
        // The title is checked first, so an empty title with no date shows only the name warning.
        if (title.isEmpty() || a.date == null) {
            DimenUtils.showToast(a, title.isEmpty() ? "请输入名称" : "请选择日期", ToastType.WARNING);
            return;
        }
        try {
            send(new JSONObject().put("title", title).put("date", a.date).put("type", a.isAnniversary ? "anniversary" : "countdown")
                    .put("repeat_type", a.repeatType).put("repeat_interval", a.repeatInterval).put("note", a.noteInput.getText().toString().trim()));
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked instead of being shown to the
            // user.
            throw new IllegalStateException(e);
        }
    }

    /** On a thread: uploads the cover and posts / puts the event (body), or deletes it (null); then closes with result OK. */
    void send(JSONObject body) {
        // The token is read on the calling thread, before the worker starts.
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new Thread(() -> {
            String error;
            try {
                // An edited event uses /someday/events/{eventId}; a new event goes to the
                // collection path.
                String path = "/someday/events" + (a.isEditing ? "/" + a.eventId : "");
                // The cover upload runs before the save request and its result is stored as
                // image_url; a delete skips the upload.
                if (body != null) body.put("image_url", a.uploadCover(token));
                JSONObject res = body == null ? ApiClient.delete(path, token) : a.isEditing ? ApiClient.put(path, token, body) : ApiClient.post(path, token, body);
                // Success means code 200 in the response body; otherwise the server's message is
                // shown, or 保存失败 when there is none.
                error = res.optInt("code") == 200 ? null : res.optString("message", "保存失败");
            } catch (Exception e) {
                // Only an IllegalStateException with a message passes its text to the toast; every
                // other failure shows the generic text.
                error = e instanceof IllegalStateException && e.getMessage() != null ? e.getMessage() : "保存失败";
            }
            String shown = error;
            a.runOnUiThread(() -> {
                if (shown != null) {
                    DimenUtils.showToast(a, shown, ToastType.ERROR);
                    return;
                }
                // -1 is Activity.RESULT_OK; the deleted extra is true only on the delete path,
                // where body is null.
                a.setResult(-1, new Intent().putExtra("deleted", body == null));
                a.finish();
            });
        }).start();
    }
}
