/*
 * Loads FriendSearchActivity's friend list on the calling thread, then posts the result to the UI
 * thread. There it fills the activity's friends, clears its loading flag and re-renders. Any
 * failure (request, missing "data" array, parsing) gives an empty list and an error toast instead
 * of leaving the screen loading.
 */
package widgets;

import com.dorvitra.master.ui.friend.FriendSearchActivity;

import E8.DimenUtils;
import E8.ToastType;
import J8.EmptyList;
import api.ApiClient;
import prefs.PrefsStore;
import social.ButtonStyle;

import org.json.JSONArray;

/** Background loads: 17 reads FriendSearchActivity's friends (GET /friend/list) and shows them. */
public final class BackgroundTask implements Runnable {
    private final int n;
    private final Object target;

    public BackgroundTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        if (n == 17) {
            FriendSearchActivity a = (FriendSearchActivity) target;
            Object friends;
            try {
                // The auth token comes from shared preferences. getJSONArray throws when "data" is
                // absent, which leads to the failure path.
                JSONArray data = ApiClient.request(0, "/friend/list", PrefsStore.getString(a, "flutter.auth_token")).getJSONArray("data");
                friends = ButtonStyle.parseFriends(data);
            } catch (Exception e) {
                friends = null;
            }
            // An effectively final copy, so the UI lambda can capture it.
            Object loaded = friends;
            a.runOnUiThread(() -> {
                if (loaded == null) DimenUtils.showToast(a, "好友加载失败", ToastType.ERROR);
                // Falls back to EmptyList, so renderResults always gets a list.
                a.friends = loaded == null ? EmptyList.INSTANCE : loaded;
                a.loading = false;
                a.renderResults();
            });
        }
    }
}
