/*
 * Reads RecentlyUsedActivity's recent items off the main thread, then swaps them into its list on
 * the UI thread and repaints. Only n equal to 0 acts.
 */
package P2;

import java.util.ArrayList;

import com.dorvitra.master.ui.profile.RecentlyUsedActivity;

/** Background loads: 0 reads the recently used tools, then shows them on the main thread. */
public final class RecentLoader implements Runnable {
    private final Object target;
    private final int n;

    public RecentLoader(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 0: {
                RecentlyUsedActivity a = (RecentlyUsedActivity) target;
                ArrayList items = a.loadRecentItems();
                a.runOnUiThread(() -> {
                    // The list is cleared and refilled only on the UI thread, and loading is
                    // dropped before the repaint.
                    a.recentItems.clear();
                    a.recentItems.addAll(items);
                    a.loading = false;
                    a.refreshContent();
                });
                break;
            }
        }
    }
}
