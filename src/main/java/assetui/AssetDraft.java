package assetui;

import org.json.JSONObject;

import java.util.List;

/** The statistics of the wish list: how many wishes and what they cost together. */
public final class AssetDraft {
    public int count;
    public double total;

    public static AssetDraft of(List<JSONObject> wishes) {
        AssetDraft d = new AssetDraft();
        for (JSONObject o : wishes) {
            d.count++;
            d.total += AssetSummary.price(o, "price");
        }
        return d;
    }
}
