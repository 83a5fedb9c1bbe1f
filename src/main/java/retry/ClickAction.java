/*
 * Callback that re-selects the BeginnerGuideActivity tab named by key when invoked, which reloads
 * that tab, and returns null.
 */
package retry;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import functions.Callback;

/** Retry callback: 6 reloads one BeginnerGuideActivity tab. */
public final class ClickAction implements Callback {
    private final BeginnerGuideActivity activity;
    private final String key;

    public ClickAction(BeginnerGuideActivity activity, int n, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public Object invoke() {
        activity.selectTab(key);
        return null;
    }
}
