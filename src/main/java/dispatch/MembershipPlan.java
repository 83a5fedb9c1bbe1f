package dispatch;

import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

import org.json.JSONObject;

/** 21: LolRankActivity's list load: fetchJson(path) on this thread, then the cached list or the retry state. */
public final class MembershipPlan implements Runnable {
    private final Object target;
    private final String path;
    private final String key;

    /** The flag is false at the only caller. */
    public MembershipPlan(Object target, String path, boolean flag, String key, int n) {
        this.target = target;
        this.path = path;
        this.key = key;
    }

    @Override
    public void run() {
        LolRankActivity a = (LolRankActivity) target;
        JSONObject data = a.fetchJson(path);
        a.runOnUiThread(() -> {
            if (data != null) {
                a.responseCache.put(key, data);
                a.showRankings(data);
            } else {
                a.statusText = "加载失败，请检查网络后重试";
                a.showRetryButton();
            }
        });
    }
}
