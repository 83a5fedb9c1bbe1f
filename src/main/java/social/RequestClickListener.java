/*
 * Sends one action on a friend request from a background thread, then reloads
 * FriendRequestsActivity's list on the UI thread. The mode indexes ACTIONS to pick withdraw,
 * reject or accept, and the request id is posted in the JSON body.
 */
package social;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.friend.FriendRequestsActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONObject;

/** A request's button: 0 收回, 1 拒绝, 2 同意 (POST /friend/request/{withdraw|reject|accept} {id}), then a reload. */
public final class RequestClickListener implements Function0 {
    private static final String[] ACTIONS = {"withdraw", "reject", "accept"};
    private final FriendRequestsActivity activity;
    private final CollectionUtil request;
    private final int mode;

    public RequestClickListener(FriendRequestsActivity activity, Object owner, CollectionUtil request, int mode) {
        this.activity = activity;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        new Thread(() -> {
            String error;
            try {
                JSONObject res = ApiClient.post("/friend/request/" + ACTIONS[mode], PrefsStore.getString(activity, "flutter.auth_token"),
                        new JSONObject().put("id", request.id));
                // A response code of 200 means success. Otherwise the server's message is shown,
                // or "操作失败" when the server gives none.
                error = res.optInt("code") == 200 ? null : res.optString("message", "操作失败");
            } catch (Exception e) {
                error = "网络错误";
            }
            String shown = error;
            activity.runOnUiThread(() -> {
                if (shown != null) DimenUtils.showToast(activity, shown, ToastType.ERROR);
                // The list is reloaded whether or not the action failed, after any error toast.
                activity.loadRequests();
            });
        }).start();
        return null;
    }
}
