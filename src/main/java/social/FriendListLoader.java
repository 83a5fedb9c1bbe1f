/*
 * Fetches friend data on a background thread with the stored auth token, then applies it to
 * FriendActivity on the UI thread. Kind 1 also fetches groups and requests and saves the cache,
 * while kind 0 refreshes only the remarks. The activity's fields are written only in the UI-thread
 * step.
 */
package social;

import com.dorvitra.master.ui.friend.FriendActivity;

import api.ApiClient;
import prefs.PrefsStore;
import session.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FriendActivity's background loads. 1, the full reload: friends (GET /friend/list), groups, the
 * pending request count and my remarks on them, then the cache is saved and the list drawn. 0, the
 * light refresh: only the remarks (presence comes by the live channel).
 */
public final class FriendListLoader implements Runnable {
    private final FriendActivity activity;
    private final int kind;

    public FriendListLoader(FriendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        String token = PrefsStore.getString(activity, "flutter.auth_token");
        Map<Long, String> remarks = new HashMap<>();
        JSONArray friends = null;
        List groups = null;
        int pending = 0;
        boolean ok = false;
        try {
            friends = ApiClient.request(0, "/friend/list", token).getJSONArray("data");
            for (int i = 0; i < friends.length(); i++) {
                JSONObject o = friends.getJSONObject(i);
                String remark = o.optString("remark");
                // Only non-empty remarks are kept, keyed by the friend's user id.
                if (!remark.isEmpty()) remarks.put(o.getJSONObject("user").getLong("id"), remark);
            }
            if (kind == 1) {
                groups = FriendActivity.parseGroups(ApiClient.request(0, "/friend/groups", token).getJSONArray("data").toString());
                JSONArray requests = ApiClient.request(0, "/friend/requests", token).getJSONArray("data");
                // Only incoming requests count: of three requests where two have outgoing set to
                // true, pending ends at 1.
                for (int i = 0; i < requests.length(); i++) if (!requests.getJSONObject(i).optBoolean("outgoing")) pending++;
            }
            // Reached only when every request in this try succeeded, so a failure in the groups or
            // requests call also discards the friend list.
            ok = true;
        } catch (Exception ignored) {
        }
        // These effectively final copies let the UI-thread lambda capture the results.
        JSONArray loaded = ok ? friends : null;
        List loadedGroups = groups;
        int count = pending;
        activity.runOnUiThread(() -> {
            // After a failure the old remarks, friends and groups stay as they were.
            if (loaded != null) {
                activity.remarks.clear();
                activity.remarks.putAll(remarks);
            }
            if (loaded != null && kind == 1) {
                activity.friends = ButtonStyle.parseFriends(loaded);
                activity.groups = loadedGroups;
                activity.pendingCount = count;
                SessionManager.INSTANCE.updatePendingCount(count);
                activity.saveCache(count, loaded.toString());
                FriendActivity.forceRefresh = false;
            }
            // Kind 1 ends its loading state even after a failure, and both kinds redraw.
            if (kind == 1) {
                activity.isLoading = false;
                activity.showPlaceholder = false;
            }
            activity.renderFriends();
        });
    }
}
