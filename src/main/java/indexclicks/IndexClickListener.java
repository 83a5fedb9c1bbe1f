/*
 * On click, reads the activity's tab list at the stored index and selects the tab named by that
 * pair's first element.
 */
package indexclicks;

import android.view.View;

import com.dorvitra.master.ui.profile.BeginnerGuideActivity;

import I8.Pair;

/** Click dispatcher carrying an index: 11 selects BeginnerGuideActivity's tab at the index. */
public final class IndexClickListener implements View.OnClickListener {
    private final BeginnerGuideActivity activity;
    private final int index;

    public IndexClickListener(BeginnerGuideActivity activity, int index, int n) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Assumes each tabs entry is a Pair whose first element is a String; any other type throws
        // ClassCastException on click.
        activity.selectTab((String) ((Pair) activity.tabs.get(index)).first);
    }
}
