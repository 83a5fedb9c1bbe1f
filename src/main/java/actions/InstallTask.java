/*
 * Fetches four lists for AssetManagerActivity off the UI thread into a new AssetStore, then on the
 * UI thread installs the store and runs the follow-up callback, in that order.
 */
package actions;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

import java.util.List;

import org.json.JSONObject;

import store.AssetStore;

/** Case 25: AssetManagerActivity's start: loads its store (assets, wishes, categories, tags) on this thread, then runs then on the UI thread. */
public final class InstallTask implements Runnable {
    private final AssetManagerActivity activity;
    private final Runnable then;

    public InstallTask(AssetManagerActivity activity, int n, Runnable then) {
        this.activity = activity;
        this.then = then;
    }

    @Override
    public void run() {
        AssetStore store = new AssetStore();
        String[] paths = {"/asset-manager/assets", "/asset-manager/wishes", "/asset-manager/categories", "/asset-manager/tags"};
        // Matches paths by index, so each fetched list lands in the store list of the same
        // position.
        List<JSONObject>[] lists = new List[]{store.assets, store.wishes, store.categories, store.tags};
        for (int i = 0; i < paths.length; i++) {
            List<JSONObject> loaded = AssetStore.fetch(activity, paths[i]);
            // A null fetch leaves that list empty instead of failing the whole load.
            if (loaded != null) lists[i].addAll(loaded);
        }
        activity.runOnUiThread(() -> {
            activity.setStore(store);
            then.run();
        });
    }
}
