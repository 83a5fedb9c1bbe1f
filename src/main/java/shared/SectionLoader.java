package shared;

import com.dorvitra.master.ui.tools.assetmanager.AssetManagerActivity;

import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import assetui.AssetDetail;
import assetui.AssetDraft;
import assetui.AssetOverview;
import assetui.AssetSummary;
import kotlin.jvm.functions.Function1;
import store.AssetStore;

/**
 * AssetManagerActivity's statistics, loaded fresh from the server (off the main thread) for the
 * assets of the status filter ("all" for every one): 8 the overview, 9 by category, 10 the cost
 * per use, 11 the wish list. null when the data could not be loaded.
 */
public final class SectionLoader implements Function1<AssetManagerActivity, Object> {
    private final String filter;
    private final int n;

    public SectionLoader(String filter, int n) {
        this.filter = filter;
        this.n = n;
    }

    @Override
    public Object invoke(AssetManagerActivity a) {
        if (n == 11) {
            List<JSONObject> wishes = AssetStore.fetch(a, "/asset-manager/wishes");
            return wishes == null ? null : AssetDraft.of(wishes);
        }
        List<JSONObject> all = AssetStore.fetch(a, "/asset-manager/assets");
        if (all == null) return null;
        List<JSONObject> assets = new ArrayList<>();
        for (JSONObject o : all) if ("all".equals(filter) || filter.equals(o.optString("status", "active"))) assets.add(o);
        if (n == 8) return AssetSummary.of(assets, LocalDate.now());
        if (n == 10) return AssetDetail.of(assets);
        List<JSONObject> categories = AssetStore.fetch(a, "/asset-manager/categories");
        return categories == null ? null : AssetOverview.of(assets, categories);
    }
}
