/*
 * Fetches the sponsor list off the main thread and hands the outcome back on the UI thread, where
 * it sets the activity's data, error and loading state, redraws and starts the spotlight.
 */
package ranking;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiClient;

/**
 * SponsorListActivity's work: 3 loads the sponsor board (GET /sponsors, on a worker thread) and
 * shows it, then starts the spotlight; 1 is the spotlight's posted retry.
 */
public final class AppInfo implements Runnable {
    private final SponsorListActivity activity;
    private final int n;

    public AppInfo(SponsorListActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        if (n == 1) {
            activity.startSpotlightAnimation();
            return;
        }
        JSONObject res;
        try {
            res = ApiClient.request(0, "/sponsors", null);
        } catch (RuntimeException e) {
            res = new JSONObject();
        }
        // Data counts only when code is 200 and data is an array; on failure the previous
        // sponsorData is kept and only the error is set.
        JSONArray data = res.optInt("code") == 200 ? res.optJSONArray("data") : null;
        String error = data == null ? res.optString("message", "获取数据失败") : null;
        activity.runOnUiThread(() -> {
            if (data != null) activity.sponsorData = data;
            activity.sponsorError = error;
            activity.sponsorLoading = false;
            activity.removeSection(true);
            activity.updateViews();
            activity.startSpotlightAnimation();
        });
    }
}
