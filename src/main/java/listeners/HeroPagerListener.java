package listeners;

import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import org.json.JSONObject;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Page listener by case: 3 WzryHeroArchiveActivity's pager → the page's hero is selected and its covers around it load. */
public final class HeroPagerListener implements Function1 {
    private final Object target;
    private final int n;
    private final List heroes;

    public HeroPagerListener(Object target, int n, List heroes) {
        this.target = target;
        this.n = n;
        this.heroes = heroes;
    }

    @Override
    public Object invoke(Object page) {
        WzryHeroArchiveActivity a = (WzryHeroArchiveActivity) target;
        a.currentIndex = (Integer) page;
        a.selectHero((JSONObject) heroes.get(a.currentIndex));
        a.loadVisibleCovers();
        return null;
    }
}
