package I2;

import com.dorvitra.master.ui.friend.IntimacyActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** IntimacyActivity's load (case 0): GET /intimacy?user_id= (every relation kind with its members), then the list is drawn. */
public final class LoadRunnable implements Runnable {
    private final long userId;
    private final IntimacyActivity activity;

    public LoadRunnable(long userId, IntimacyActivity activity, int kind) {
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void run() {
        List<FriendGroup> relations = new ArrayList<>();
        boolean loaded = false;
        try {
            JSONArray data = ApiClient.request(0, "/intimacy?user_id=" + userId, PrefsStore.getString(activity, "flutter.auth_token")).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject g = data.getJSONObject(i);
                JSONArray members = g.getJSONArray("items");
                List<FriendItem> items = new ArrayList<>();
                for (int j = 0; j < members.length(); j++) {
                    JSONObject m = members.getJSONObject(j);
                    items.add(new FriendItem(m.optLong("user_id"), m.optString("nickname", null), m.optString("avatar", null)));
                }
                relations.add(new FriendGroup(g.getString("id"), g.getString("name"), items));
            }
            loaded = true;
        } catch (Exception ignored) {
        }
        boolean ok = loaded;
        activity.runOnUiThread(() -> {
            if (ok) activity.relations = relations;
            else DimenUtils.showToast(activity, "网络错误", ToastType.ERROR);
            activity.loading = false;
            activity.refreshRelationList();
        });
    }
}
