package eventkit;

import com.dorvitra.master.ui.tools.someday.SomedayActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import textviews.TextHelper;

/**
 * SomedayActivity's fetch (0 on opening, 1 a refresh): GET /someday/events, then on the UI thread the events, the
 * day's cache and its time, loading and needsRefresh cleared, and the list redrawn; an error is shown as a toast.
 */
public final class FetchTask implements Runnable {
    private final String token;
    private final SomedayActivity a;

    public FetchTask(String token, SomedayActivity a, int n) {
        this.token = token;
        this.a = a;
    }

    @Override
    public void run() {
        JSONObject res;
        try {
            res = ApiClient.request(0, "/someday/events", token);
        } catch (RuntimeException e) {
            res = new JSONObject();
        }
        JSONObject answer = res;
        a.runOnUiThread(() -> {
            a.loading = false;
            JSONArray list = answer.optJSONArray("data");
            if (answer.optInt("code") != 200 || list == null) {
                DimenUtils.showToast(a, answer.optString("message", "加载失败，请稍后重试"), ToastType.ERROR);
                return;
            }
            ArrayList<DrawableBuilder> events = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) events.add(SomedayActivity.parseEvent(list.optJSONObject(i)));
            a.events.clear();
            a.events.addAll(events);
            String key = TextHelper.cacheKey(a);
            a.getCachePrefs().edit().putString(key, list.toString()).putLong(key + "_ts", System.currentTimeMillis()).apply();
            SomedayActivity.needsRefresh = false;
            a.refreshList();
        });
    }
}
