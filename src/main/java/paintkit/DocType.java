/*
 * Static helpers that call the paint-room endpoints with the token kept in PrefsStore and turn the
 * replies into RoomResult, EmptyListHolder and ButtonStyler objects. fetchRoom and requestJoin
 * both rely on result, which expects code 200 and a data object holding events and room. openRoom
 * posts its outcome with runOnUiThread: the waiting room on success, otherwise a MonthData task
 * carrying the error text.
 */
package paintkit;

import com.dorvitra.master.ui.tools.paint.PaintActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import prefs.PrefsStore;
import runnables.MonthData;

/** The paint rooms on the app's server (/paint/rooms), called from background threads. */
public final class DocType {
    private DocType() {
    }

    static String token(PaintActivity a) {
        return PrefsStore.getString(a, "flutter.auth_token");
    }

    /** The room and its recorded events; null when it is gone. */
    public static RoomResult fetchRoom(PaintActivity a, long id) throws JSONException {
        JSONObject res = ApiClient.request(0, "/paint/rooms/" + id, token(a));
        // A 404 means the room is gone and gives null; any other non-200 code goes on to result,
        // which throws IllegalStateException with the server message.
        if (res.optInt("code") == 404) return null;
        return result(res);
    }

    /** Joins the room as its guest; null when that was refused. */
    public static RoomResult requestJoin(PaintActivity a, long id) throws JSONException {
        JSONObject res = ApiClient.post("/paint/rooms/" + id + "/join", token(a), new JSONObject());
        // Any non-200 reply, 404 included, gives null here rather than throwing.
        return res.optInt("code") == 200 ? result(res) : null;
    }

    static RoomResult result(JSONObject res) throws JSONException {
        // Throws with the server's message instead of returning, so fetchRoom fails for codes
        // other than 200 and 404.
        if (res.optInt("code") != 200) throw new IllegalStateException(res.optString("message"));
        JSONObject data = res.getJSONObject("data");
        return new RoomResult(data.getJSONArray("events"), room(data.getJSONObject("room")));
    }

    /** Opens a room (with the picture as JPEG/PNG bytes, or none) and shows its waiting room. */
    public static void openRoom(PaintActivity a, String mode, byte[] image, float ratio) {
        String error;
        try {
            // The ratio is sent as a double, so 0.75f goes out as 0.75.
            JSONObject body = new JSONObject().put("mode", mode).put("ratio", (double) ratio);
            if (image != null) body.put("image", ApiClient.toBase64(image));
            JSONObject res = ApiClient.post("/paint/rooms", token(a), body);
            if (res.optInt("code") == 200) {
                EmptyListHolder room = room(res.getJSONObject("data"));
                // room is effectively final, so the lambda can capture it for the UI thread.
                a.runOnUiThread(() -> a.showWaitingRoom(room));
                return;
            }
            // A non-200 reply shows the server's message, or the fixed default text when it has
            // none.
            error = res.optString("message", "创建房间失败");
        } catch (JSONException | RuntimeException e) {
            // JSON or runtime failures during the request get a fixed retry message instead.
            error = "网络异常，请重试";
        }
        // Errors reach the UI through MonthData built with kind 7 and the message.
        a.runOnUiThread(new MonthData(a, 7, error));
    }

    public static void leave(PaintActivity a, long id) {
        // The reply is not read; RoomTask wraps this call and drops runtime exceptions.
        ApiClient.post("/paint/rooms/" + id + "/leave", token(a), new JSONObject());
    }

    public static EmptyListHolder room(JSONObject j) {
        JSONObject guest = j.optJSONObject("guest");
        // A missing ratio defaults to 1, and a missing guest object stays null.
        return new EmptyListHolder(j.optLong("id"), j.optString("mode"), j.optString("image"), (float) j.optDouble("ratio", 1),
                j.optInt("state"), member(j.optJSONObject("owner")), guest == null ? null : member(guest));
    }

    static ButtonStyler member(JSONObject j) {
        return new ButtonStyler(j.optString("name"), j.optString("avatar"), j.optLong("id"));
    }
}
