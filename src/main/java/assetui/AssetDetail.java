package assetui;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The statistics' cost per use: assets with recorded uses, cheapest per use first. */
public final class AssetDetail {
    public final List<String> names = new ArrayList<>();
    public final List<Double> unitCosts = new ArrayList<>();

    public static AssetDetail of(List<JSONObject> assets) {
        List<JSONObject> used = new ArrayList<>();
        for (JSONObject o : assets) if (o.optInt("use_count") > 0) used.add(o);
        used.sort((x, y) -> Double.compare(unitCost(x), unitCost(y)));
        AssetDetail d = new AssetDetail();
        for (JSONObject o : used) {
            d.names.add(o.optString("name"));
            d.unitCosts.add(unitCost(o));
        }
        return d;
    }

    static double unitCost(JSONObject o) {
        return AssetSummary.price(o, "purchase_price") / o.optInt("use_count");
    }
}
