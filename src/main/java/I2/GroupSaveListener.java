package I2;

import kotlin.jvm.functions.Function1;

import com.dorvitra.master.ui.friend.GroupManageActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONObject;

/**
 * Save of GroupManageActivity's group dialog (case 0): a new group (POST /friend/groups {name}) or
 * a rename of existing (POST /friend/groups/rename {id, name}), then the list reloads.
 */
public final class GroupSaveListener implements Function1 {
    private final GroupManageActivity activity;
    private final ChoiceHolder existing;

    public GroupSaveListener(GroupManageActivity activity, ChoiceHolder existing, Object owner, int kind) {
        this.activity = activity;
        this.existing = existing;
    }

    @Override
    public Object invoke(Object name) {
        if (existing == null) send(activity, "/friend/groups", "name", name);
        else send(activity, "/friend/groups/rename", "name", name, "id", existing.id);
        return null;
    }

    /** Posts {key: value, ...} to path off the main thread; reloads the groups, or toasts the server's message. */
    static Object send(GroupManageActivity activity, String path, Object... keyValues) {
        new Thread(() -> {
            String error;
            try {
                JSONObject body = new JSONObject();
                for (int i = 0; i < keyValues.length; i += 2) body.put((String) keyValues[i], keyValues[i + 1]);
                JSONObject res = ApiClient.post(path, PrefsStore.getString(activity, "flutter.auth_token"), body);
                error = res.optInt("code") == 200 ? null : res.optString("message", "操作失败");
            } catch (Exception e) {
                error = "网络错误";
            }
            String shown = error;
            activity.runOnUiThread(() -> {
                if (shown != null) DimenUtils.showToast(activity, shown, ToastType.ERROR);
                else activity.loadGroups();
            });
        }).start();
        return null;
    }
}
