package I2;

import android.app.AlertDialog;

import com.dorvitra.master.ui.friend.IntimacyActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;
import social.Book;
import social.ButtonStyle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** IntimacyActivity's 绑定 (pick a relation kind, then a friend) and 解绑, on the server's /intimacy/bind and /intimacy/unbind. */
public final class IntimacyActions {
    private IntimacyActions() {
    }

    @SuppressWarnings("unchecked")
    public static void bind(IntimacyActivity activity) {
        List<FriendGroup> kinds = (List<FriendGroup>) activity.relations;
        if (activity.loading || kinds.isEmpty()) return;
        String[] names = new String[kinds.size()];
        for (int i = 0; i < names.length; i++) names[i] = kinds.get(i).name;
        new AlertDialog.Builder(activity).setTitle("选择关系").setItems(names, (d, which) -> pickFriend(activity, kinds.get(which).id)).show();
    }

    static void pickFriend(IntimacyActivity activity, String kind) {
        new Thread(() -> {
            List<Book> friends = new ArrayList<>();
            try {
                friends = ButtonStyle.parseFriends(ApiClient.request(0, "/friend/list", PrefsStore.getString(activity, "flutter.auth_token")).getJSONArray("data"));
            } catch (Exception ignored) {
                friends = null;
            }
            List<Book> shown = friends;
            activity.runOnUiThread(() -> {
                if (shown == null) {
                    DimenUtils.showToast(activity, "网络错误", ToastType.ERROR);
                    return;
                }
                if (shown.isEmpty()) {
                    DimenUtils.showToast(activity, "还没有好友", ToastType.INFO);
                    return;
                }
                String[] names = new String[shown.size()];
                for (int i = 0; i < names.length; i++) names[i] = shown.get(i).displayName();
                new AlertDialog.Builder(activity).setTitle("选择好友").setItems(names, (d, which) -> send(activity, "/intimacy/bind", kind, shown.get(which).id)).show();
            });
        }).start();
    }

    /** Posts {type, user_id} to path off the main thread; reloads the relations, or toasts the server's message. */
    public static void send(IntimacyActivity activity, String path, String kind, long userId) {
        new Thread(() -> {
            String error;
            try {
                JSONObject res = ApiClient.post(path, PrefsStore.getString(activity, "flutter.auth_token"), new JSONObject().put("type", kind).put("user_id", userId));
                error = res.optInt("code") == 200 ? null : res.optString("message", "操作失败");
            } catch (Exception e) {
                error = "网络错误";
            }
            String shown = error;
            activity.runOnUiThread(() -> {
                if (shown != null) DimenUtils.showToast(activity, shown, ToastType.ERROR);
                else activity.loadRelations();
            });
        }).start();
    }
}
