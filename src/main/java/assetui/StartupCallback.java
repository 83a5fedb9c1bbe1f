package assetui;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

/** Case 0: AssetManagerActivity's data has arrived; shows the selected tab. */
public final class StartupCallback implements Runnable {
    private final AssetManagerActivity activity;

    public StartupCallback(AssetManagerActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rebuildContent();
    }
}
