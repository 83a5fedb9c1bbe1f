package assetui;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

/** The statistics' overview of assets: total value, counts by status, and the daily cost (price over the days owned, summed). */
public final class AssetSummary {
    public double total, dailyCost;
    public int count, active, retired, sold;

    public static AssetSummary of(List<JSONObject> assets, LocalDate today) {
        AssetSummary s = new AssetSummary();
        for (JSONObject o : assets) {
            double price = price(o, "purchase_price");
            s.total += price;
            s.count++;
            String status = o.optString("status", "active");
            if ("active".equals(status)) s.active++;
            else if ("retired".equals(status)) s.retired++;
            else s.sold++;
            try {
                long days = ChronoUnit.DAYS.between(LocalDate.parse(o.optString("purchase_date")), today) + 1;
                s.dailyCost += price / Math.max(1, days);
            } catch (RuntimeException noDate) {
                // an asset without a purchase date has no daily cost
            }
        }
        return s;
    }

    /** The amount under key ("1,299" reads as 1299); 0 when there is none. */
    public static double price(JSONObject o, String key) {
        try {
            return Double.parseDouble(o.optString(key).replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
