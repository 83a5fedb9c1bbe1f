/*
 * Handles three WzryHeroArchiveActivity buttons by tag n; any other tag does nothing.
 */
package pager;

import android.view.View;

import com.dorvitra.master.ui.tools.wzryheroarchive.WzryHeroArchiveActivity;

import loaders.HeroLoader;

/** WzryHeroArchiveActivity's clicks: 0 clears the search, 1 back, 2 loads the hero list again. */
public final class ActionClickListener implements View.OnClickListener {
    private final WzryHeroArchiveActivity a;
    private final int n;

    public ActionClickListener(WzryHeroArchiveActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                a.searchBox.setText("");
                break;
            case 1:
                a.finish();
                break;
            case 2:
                // The loading flag is set, the error cleared and the list redrawn before the
                // loader thread starts, so the loading state shows at once; HeroLoader gets tag 18
                // and the activity.
                a.loading = true;
                a.errorMessage = "";
                a.refreshList();
                new Thread(new HeroLoader(18, a)).start();
                break;
        }
    }
}
