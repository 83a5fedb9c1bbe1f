package B4;

import com.dorvitra.master.ui.playground.PlaygroundActivity;

import E8.DimenUtils;
import E8.ToastType;
import M2.ClickAction;
import api.ApiClient;
import s9.BackgroundTasks;

import org.json.JSONObject;

/** Background block 7: PlaygroundActivity enters a room of the game at endpoint (joins a waiting one or opens one), then reloads its rooms; a failure is toasted. */
public final class EnterRoomAction implements Runnable {
    private final String endpoint, token, gameType;
    private final PlaygroundActivity activity;

    public EnterRoomAction(String endpoint, String token, PlaygroundActivity activity, String gameType, int kind) {
        this.endpoint = endpoint;
        this.token = token;
        this.activity = activity;
        this.gameType = gameType;
    }

    @Override
    public void run() {
        String error;
        try {
            JSONObject res = ApiClient.post(endpoint, token, new JSONObject().put("game", gameType));
            error = res.optInt("code") == 200 ? null : res.optString("message", "进入房间失败");
        } catch (Exception e) {
            error = "进入房间失败";
        }
        String shown = error;
        activity.runOnUiThread(() -> {
            if (shown != null) DimenUtils.showToast(activity, shown, ToastType.ERROR);
            else BackgroundTasks.execute(31, new ClickAction(activity, 5, token), null);
        });
    }
}
