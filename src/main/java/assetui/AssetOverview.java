package assetui;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The statistics by category: each category's name, number of assets and their value. */
public final class AssetOverview {
    public final List<String> names = new ArrayList<>();
    public final List<Integer> counts = new ArrayList<>();
    public final List<Double> values = new ArrayList<>();

    public static AssetOverview of(List<JSONObject> assets, List<JSONObject> categories) {
        Map<String, double[]> groups = new LinkedHashMap<>();
        for (JSONObject o : assets) {
            String name = "未分类";
            for (JSONObject c : categories) if (c.optLong("id") == o.optLong("category_id", -1)) name = c.optString("name");
            double[] g = groups.computeIfAbsent(name, k -> new double[2]);
            g[0]++;
            g[1] += AssetSummary.price(o, "purchase_price");
        }
        AssetOverview v = new AssetOverview();
        groups.forEach((name, g) -> {
            v.names.add(name);
            v.counts.add((int) g[0]);
            v.values.add(g[1]);
        });
        return v;
    }
}
