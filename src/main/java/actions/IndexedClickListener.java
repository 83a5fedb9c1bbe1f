/*
 * Switches SponsorListActivity to the board this listener was built with: a click stores the tab's
 * key as selectedTab, and updateViews redraws from it.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.profile.SponsorListActivity;

import ranking.RankingTab;

/** 26: a SponsorListActivity board chip shows that board. */
public final class IndexedClickListener implements View.OnClickListener {
    private final SponsorListActivity activity;
    private final RankingTab tab;

    public IndexedClickListener(SponsorListActivity activity, int n, RankingTab tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        activity.selectedTab = tab.key;
        activity.updateViews();
    }
}
