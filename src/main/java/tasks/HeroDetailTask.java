package tasks;

import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import org.json.JSONObject;

/** Background task by case: 18 fetches one hero of WzryHeroArchiveActivity into detailCache and shows it if it is still selected. */
public final class HeroDetailTask implements Runnable {
    private final Object target;
    private final int n;
    private final String id;

    public HeroDetailTask(Object target, int n, String id) {
        this.target = target;
        this.n = n;
        this.id = id;
    }

    @Override
    public void run() {
        WzryHeroArchiveActivity a = (WzryHeroArchiveActivity) target;
        JSONObject detail = a.fetchHeroJson(id);
        if (detail == null) return;
        a.runOnUiThread(() -> {
            a.detailCache.put(id, detail);
            if (id.equals(a.selectedId)) a.showSelectedDetail();
        });
    }
}
