package rankactions;

import com.dorvitra.master.ui.tools.lolrank.LolRankActivity;

import functions.Callback;

/** LolRankActivity's tabs: 3 picks the mode, 4 the hextech sub-tab; then the tabs, chips and list again. */
public final class ModeClickListener implements Callback {
    private final LolRankActivity a;
    private final String key;
    private final int n;

    public ModeClickListener(LolRankActivity a, String key, int n) {
        this.a = a;
        this.key = key;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 3) a.mode = key;
        else a.subTab = key;
        a.buildModeTabs();
        a.buildSubTabs();
        a.updateChips();
        a.loadRankings();
        return null;
    }
}
