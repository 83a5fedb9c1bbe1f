/*
 * Static helpers that read values from org.json objects and arrays with fallbacks, and turn
 * doubles into decimal strings through BigDecimal. A null container gives an empty list, null or
 * the default. Both formatters round half up.
 */
package h4;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/** JSON reading and number formatting of the engineering-fee calculator. */
public final class saveHistory {
    private saveHistory() {
    }

    public static List<String> toStringList(JSONArray array) {
        List<String> out = new ArrayList<>();
        // A null array gives an empty list rather than null.
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optString(i));
        return out;
    }

    public static List<JSONObject> toObjectList(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        // A slot that is not an object comes through as a null entry, so the list keeps the
        // array's length and positions.
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.optJSONObject(i));
        return out;
    }

    /** The text under key, def when it is missing or JSON null. */
    public static String getString(String key, String def, JSONObject json) {
        return json == null || !json.has(key) || json.isNull(key) ? def : json.optString(key, def);
    }

    public static JSONObject getJSONObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static double getDouble(JSONObject json, String key, double def) {
        return json == null ? def : json.optDouble(key, def);
    }

    /** Up to 4 decimals, without trailing zeros: 12.5, 100, 0.0125. */
    public static String formatNumber(double value) {
        // stripTrailingZeros turns 100.0000 into 1E+2, which has scale -2, so setScale(0) brings
        // it back to 100 before printing; 12.50004 rounds to 12.5000 and strips to 12.5.
        BigDecimal d = BigDecimal.valueOf(value).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    /** Exactly precision decimals, rounded half up: formatScore(12.345, 2) = "12.35". */
    public static String formatScore(double value, int precision) {
        // A negative precision is treated as 0, so formatScore(2.5, -1) gives "3".
        return BigDecimal.valueOf(value).setScale(Math.max(precision, 0), RoundingMode.HALF_UP).toPlainString();
    }
}
