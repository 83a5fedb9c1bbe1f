/*
 * Fetches two lists for AssetManagerActivity off the UI thread, then stores them in the activity's
 * AssetStore on the UI thread and redraws. n picks the pair: 0 loads assets and wishes, and any
 * other value loads categories and tags.
 */
package assetui;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

import org.json.JSONObject;

import java.util.List;

import store.AssetStore;

/** AssetManagerActivity's reloads on this thread: case 0 the assets and wishes, case 3 the categories and tags; then redraws. */
public final class AssetRefreshTask implements Runnable {
    private final AssetManagerActivity activity;
    private final int n;

    public AssetRefreshTask(AssetManagerActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void run() {
        List<JSONObject> first = AssetStore.fetch(activity, n == 0 ? "/asset-manager/assets" : "/asset-manager/categories");
        List<JSONObject> second = AssetStore.fetch(activity, n == 0 ? "/asset-manager/wishes" : "/asset-manager/tags");
        activity.runOnUiThread(() -> {
            AssetStore store = activity.getStore();
            // When getStore() returns null, both results are dropped and the screen is not
            // redrawn.
            if (store == null) return;
            // A null result keeps the list already in the store, while the other list can still be
            // replaced.
            if (first != null) {
                if (n == 0) store.assets = first;
                else store.categories = first;
            }
            if (second != null) {
                if (n == 0) store.wishes = second;
                else store.tags = second;
            }
            activity.rebuildContent();
        });
    }
}
