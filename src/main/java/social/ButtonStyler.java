/*
 * Loads FriendRequestsActivity's friend requests on a background thread, then hands the list to
 * the activity on the UI thread and redraws. Each entry becomes a PreviewView that pairs the
 * parsed request with its outgoing flag.
 */
package social;

import com.dorvitra.master.ui.friend.FriendRequestsActivity;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Background load, case 1: FriendRequestsActivity's requests (GET /friend/requests), then the list is drawn. */
public final class ButtonStyler implements Runnable {
    private final FriendRequestsActivity activity;

    public ButtonStyler(FriendRequestsActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<PreviewView> requests = new ArrayList<>();
        boolean failed = false;
        try {
            JSONArray data = ApiClient.request(0, "/friend/requests", PrefsStore.getString(activity, "flutter.auth_token")).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                requests.add(new PreviewView(new CollectionUtil(o), o.optBoolean("outgoing")));
            }
        } catch (Exception e) {
            // A failure keeps any requests parsed before it and only marks that an error toast is
            // due.
            failed = true;
        }
        boolean showError = failed;
        // The requests, the cleared loading flag and the redraw are applied even after a failure,
        // so the screen always leaves its loading state.
        activity.runOnUiThread(() -> {
            if (showError) DimenUtils.showToast(activity, "加载失败", ToastType.ERROR);
            activity.requests = requests;
            activity.loading = false;
            activity.renderRequests();
        });
    }
}
