package clicks;

import android.view.View;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

/** Case 7: AssetManagerActivity's round refresh button reloads the data (and the statistics on that tab). */
public final class RefreshClickListener implements View.OnClickListener {
    private final AssetManagerActivity activity;

    public RefreshClickListener(int n, AssetManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshData();
        if (activity.getSelectedTab() == 2) activity.loadSections();
    }
}
