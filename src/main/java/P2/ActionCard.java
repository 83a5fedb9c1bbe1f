/*
 * Routes a click by n. 0 closes the activity; 1 calls clear on an InsetsControllerBase for it,
 * empties recentItems and refreshes the content; any other value does nothing.
 */
package P2;

import android.view.View;

import B2.InsetsControllerBase;

import com.dorvitra.master.ui.profile.RecentlyUsedActivity;

/** Click dispatcher: RecentlyUsedActivity 0 back, 1 clears the history. */
public final class ActionCard implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionCard(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // This cast runs for every n, so target must always be a RecentlyUsedActivity.
        RecentlyUsedActivity a = (RecentlyUsedActivity) target;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                new InsetsControllerBase(a).clear();
                a.recentItems.clear();
                a.refreshContent();
                break;
        }
    }
}
