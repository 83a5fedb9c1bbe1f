package game;

import com.dorvitra.master.ui.tools.tictactoe.TicTacToeActivity;

import org.json.JSONObject;

import api.ApiClient;
import prefs.PrefsStore;

/**
 * Case 0: fetches a TicTacToeActivity room (GET /tictactoe/rooms/{id}); first = opened from an invitation,
 * which takes the free seat (POST .../join). {@link #send} runs any room request the same way.
 */
public final class FileIconUtils implements Runnable {
    private final long roomId;
    private final String token;
    private final TicTacToeActivity a;
    private final boolean first;

    public FileIconUtils(long roomId, String token, TicTacToeActivity a, boolean first, int n) {
        this.roomId = roomId;
        this.token = token;
        this.a = a;
        this.first = first;
    }

    @Override
    public void run() {
        String path = "/tictactoe/rooms/" + roomId;
        show(a, first ? ApiClient.post(path + "/join", token, new JSONObject()) : ApiClient.request(0, path, token));
    }

    /** On a thread: POSTs body to path with the user's token, then shows the room it answers (or its error). */
    public static void send(TicTacToeActivity a, String path, JSONObject body) {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        new Thread(() -> show(a, ApiClient.post(path, token, body))).start();
    }

    static void show(TicTacToeActivity a, JSONObject res) {
        a.runOnUiThread(() -> {
            if (res.optInt("code") != 200) {
                a.showToast(res.optString("message", "请求失败"));
            } else if (res.optJSONObject("data") != null) {
                a.applyRoomJson(res.optJSONObject("data"));
                a.renderRoom();
            } else {
                a.roomId = 0;
                a.showLobby();
            }
        });
    }
}
