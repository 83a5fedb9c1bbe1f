/*
 * Fetches the guide's tab list without an auth token and collects each entry's key and title as a
 * Pair. On the UI thread it replaces the activity's tabs, clears loading, sets errorMessage and
 * redraws the tab bar. With no tabs it renders the content area directly; otherwise it selects the
 * first tab by key.
 */
package guide;

import api.ApiClient;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import I8.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Background task: 0 loads BeginnerGuideActivity's tabs (GET /guide/tabs), then opens the first. */
public final class DrawableBuilder implements Runnable {
    private final BeginnerGuideActivity activity;

    public DrawableBuilder(BeginnerGuideActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<Pair> tabs = new ArrayList<>();
        String error = null;
        try {
            JSONObject res = ApiClient.request(0, "/guide/tabs", null);
            JSONArray a = res.optJSONArray("data");
            // A reply without data sets the server message, or the default text, as the error and
            // skips the loop. Any thrown exception replaces that with the network message.
            if (a == null) error = res.optString("message", "加载失败");
            for (int i = 0; a != null && i < a.length(); i++) {
                tabs.add(new Pair(a.getJSONObject(i).optString("key"), a.getJSONObject(i).optString("title")));
            }
        } catch (Exception e) {
            error = "网络连接失败，请稍后重试";
        }
        String shownError = error;
        activity.runOnUiThread(() -> {
            activity.tabs.clear();
            activity.tabs.addAll(tabs);
            activity.loading = false;
            activity.errorMessage = shownError;
            activity.renderTabs();
            if (tabs.isEmpty()) activity.renderContent();
            else activity.selectTab((String) tabs.get(0).first);
        });
    }
}
