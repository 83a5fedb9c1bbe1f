package announcements;

import com.dorvitra.master.ui.messages.AnnouncementManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.functions.Function0;
import api.ApiClient;
import prefs.PrefsStore;
import theme.ThemeUtils;

/**
 * AnnouncementManageActivity's work: 0 dark mode (lazy); 2 the next page (GET /announcement/list?before=
 * minTimestamp) → addItem for each, the empty state when none at all, needsReload = a full page came
 * (more may follow), hasLoaded = no load in flight.
 */
public final class ActivityCallback implements Function0, Runnable {
    static final int PAGE = 20;
    private final AnnouncementManageActivity activity;

    public ActivityCallback(AnnouncementManageActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return ThemeUtils.isDarkMode(activity);
    }

    @Override
    public void run() {
        List<Announcement> page = new ArrayList<>();
        final boolean[] failed = new boolean[1];
        try {
            String before = activity.minTimestamp == Long.MAX_VALUE ? "" : "&before=" + activity.minTimestamp;
            JSONArray data = ApiClient.request(0, "/announcement/list?size=" + PAGE + before, PrefsStore.getString(activity, "flutter.auth_token")).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                Announcement a = new Announcement();
                a.id = o.optLong("id");
                a.title = o.optString("title");
                a.content = o.optString("content");
                a.time = o.optLong("time");
                a.links = new ArrayList<>();
                JSONArray links = o.optJSONArray("links");
                for (int j = 0; links != null && j < links.length(); j++) {
                    JSONObject l = links.getJSONObject(j);
                    a.links.add(new BenefitRow(l.optString("type"), l.optString("title"), l.optString("url")));
                }
                page.add(a);
            }
        } catch (Exception e) {
            failed[0] = true;
        }
        activity.runOnUiThread(() -> {
            for (Announcement a : page) activity.addItem(a);
            if (failed[0]) DimenUtils.showToast(activity, "加载失败", ToastType.ERROR);
            else if (activity.seenIds.isEmpty()) activity.setEmptyVisible(true);
            activity.needsReload = page.size() == PAGE;
            activity.hasLoaded = true;
        });
    }
}
