package dp;

import com.dorvitra.master.ui.tools.wzryherovoice.WzryHeroVoiceActivity;

import org.json.JSONObject;

/** Background search by case: 6 looks up WzryHeroVoiceActivity's hero (its address is hidden) and shows the result or the not-found text. */
public final class QueryTask implements Runnable {
    private final String query;
    private final int n;
    private final WzryHeroVoiceActivity a;

    public QueryTask(String query, int n, WzryHeroVoiceActivity a) {
        this.query = query;
        this.n = n;
        this.a = a;
    }

    @Override
    public void run() {
        JSONObject hero = a.fetchHero(query);
        a.runOnUiThread(() -> {
            if (!query.equals(a.query)) return;
            a.searchResults.clear();
            if (hero != null) a.searchResults.add(hero);
            a.loading = false;
            a.renderContent();
        });
    }
}
