/*
 * Loads the friend groups for the group-management screen on a background thread and posts the
 * outcome to the UI thread. Dispatch 18 calls /friend/groups with the stored auth token and turns
 * each entry into a ChoiceHolder of id, name and count. It then swaps in the new list, clears the
 * loading flag and redraws. Any failure clears loading and shows a network-error toast instead.
 */
package G8;

import com.dorvitra.master.ui.friend.GroupManageActivity;

import E8.DimenUtils;
import E8.ToastType;
import I2.ChoiceHolder;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Background loads of the friend screens: 18 reads GroupManageActivity's groups (GET /friend/groups). */
public final class GroupLoadRunnable implements Runnable {
    private final int kind;
    private final Object target;

    public GroupLoadRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18: {
                GroupManageActivity activity = (GroupManageActivity) target;
                List<ChoiceHolder> groups = new ArrayList<>();
                try {
                    JSONArray data = ApiClient.request(0, "/friend/groups", PrefsStore.getString(activity, "flutter.auth_token")).optJSONArray("data");
                    // A missing data array gives an empty list; absent fields fall back to 0 or ""
                    // through the opt getters.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject g = data.getJSONObject(i);
                        groups.add(new ChoiceHolder(g.optLong("id"), g.optString("name"), g.optInt("count")));
                    }
                } catch (Exception e) {
                    // On failure the previous groups stay in place, and any entries parsed before
                    // the error are discarded.
                    activity.runOnUiThread(() -> {
                        activity.loading = false;
                        activity.refreshGroupList();
                        DimenUtils.showToast(activity, "网络错误", ToastType.ERROR);
                    });
                    break;
                }
                activity.runOnUiThread(() -> {
                    activity.groups = groups;
                    activity.loading = false;
                    activity.refreshGroupList();
                });
                break;
            }
        }
    }
}
