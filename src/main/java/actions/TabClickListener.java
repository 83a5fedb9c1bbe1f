/*
 * Puts AssetManagerActivity on a fixed tab index when clicked and rebuilds its content; the n
 * argument is not stored.
 */
package actions;

import android.view.View;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

/** Case 3: an AssetManagerActivity tab; the statistics tab (2) also loads its sections. */
public final class TabClickListener implements View.OnClickListener {
    private final AssetManagerActivity activity;
    private final int index;

    public TabClickListener(AssetManagerActivity activity, int index, int n) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // The tab is set before rebuildContent so the rebuild sees the new selection; only index 2
        // also calls loadSections afterwards.
        activity.setSelectedTab(index);
        activity.rebuildContent();
        if (index == 2) activity.loadSections();
    }
}
