/*
 * Keeps speed-test results as one JSON array string in SharedPreferences. saveRecord puts the new
 * result first and copies older entries after it until ten are held. loadRecords parses them back
 * in that order into SalaryCalculator objects. After clear removes the key, loadRecords falls back
 * to an empty array.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import speedkit.SalaryCalculator;

/** The speed-test history: prefs "speed_test" key "history", a JSON array newest first, at most 10. */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("speed_test", 0);
    }

    public static ArrayList<SalaryCalculator> loadRecords(Context c) {
        ArrayList<SalaryCalculator> out = new ArrayList<>();
        // A JSON error stops loading; the list returned holds the entries read before the failure,
        // possibly none.
        try {
            JSONArray a = new JSONArray(prefs(c).getString("history", "[]"));
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.getJSONObject(i);
                // Only stored keys become numbers; an absent down, up or ping key loads as null,
                // not 0.
                out.add(new SalaryCalculator(o.optString("typeName"), o.optString("typeDetail"), o.optLong("timestamp"),
                        o.has("down") ? o.getDouble("down") : null, o.has("up") ? o.getDouble("up") : null, o.has("ping") ? o.getDouble("ping") : null));
            }
        } catch (JSONException ignored) {
        }
        return out;
    }

    public static void saveRecord(Context c, SalaryCalculator r) throws JSONException {
        JSONArray a = new JSONArray().put(new JSONObject().put("typeName", r.typeName).put("typeDetail", r.typeDetail).put("timestamp", r.timestamp)
                .putOpt("down", r.downloadSpeed).putOpt("up", r.uploadSpeed).putOpt("ping", r.latencyMs));
        JSONArray old = new JSONArray(prefs(c).getString("history", "[]"));
        // With ten old entries, the new one plus the first nine old ones are kept and the oldest
        // is dropped.
        for (int i = 0; i < old.length() && a.length() < 10; i++) a.put(old.get(i));
        prefs(c).edit().putString("history", a.toString()).apply();
    }

    public static void clear(Context c) {
        prefs(c).edit().remove("history").apply();
    }
}
