/*
 * Sends a friend request for the search result's user on a background thread, then reports the
 * outcome with a toast on the UI thread; invoke returns null at once, before the request finishes.
 */
package A2;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.friend.AddFriendActivity;

import E8.DimenUtils;
import E8.ToastType;
import I2.SearchResult;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONObject;

/** AddFriendActivity's 添加 (case 24): POST /friend/request {user_id, source}, then the search runs again to show 待处理. */
public final class FriendActionListener implements Function0 {
    private final AddFriendActivity activity;
    private final SearchResult result;

    public FriendActionListener(AddFriendActivity activity, int kind, SearchResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public Object invoke() {
        new Thread(() -> {
            String error;
            try {
                JSONObject res = ApiClient.post("/friend/request", PrefsStore.getString(activity, "flutter.auth_token"),
                        new JSONObject().put("user_id", result.user.id).put("source", "搜索"));
                // Only code 200 counts as success; otherwise the server's message, or 发送失败 when it
                // has none, becomes the error.
                error = res.optInt("code") == 200 ? null : res.optString("message", "发送失败");
            } catch (Exception e) {
                error = "网络错误";
            }
            // A final copy, so the UI lambda can capture the result.
            String shown = error;
            activity.runOnUiThread(() -> {
                DimenUtils.showToast(activity, shown != null ? shown : "已发送好友申请", shown != null ? ToastType.ERROR : ToastType.SUCCESS);
                // Only a successful send reruns the search.
                if (shown == null) activity.startSearch();
            });
        }).start();
        return null;
    }
}
