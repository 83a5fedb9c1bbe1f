/*
 * Reads and writes the repayment plans kept on the device as one JSON array string in the shared
 * preferences file Flutter uses. b turns each stored object into a ButtonStyle. c turns one
 * ButtonStyle back into the object form, which PlanSaveHandler also sends to the server.
 */
package X6;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Plans kept on this device: FlutterSharedPreferences "flutter.repayment_plans", a JSON array. */
public final class DocType {
    public static List<ButtonStyle> b(Context context) {
        List<ButtonStyle> out = new ArrayList<>();
        try {
            // A missing key parses as an empty array. Text that is not a JSON array, or an entry
            // that is not an object, ends in the catch, which returns the plans read so far.
            JSONArray array = new JSONArray(context.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.repayment_plans", "[]"));
            for (int n = 0; n < array.length(); n++) {
                JSONObject o = array.getJSONObject(n);
                // Stored plans always get 0 in the second slot and null in the last three. A
                // stored note key gives its text, and no key gives null.
                ButtonStyle p = new ButtonStyle(o.optString("id"), 0, o.optString("platform"), o.optString("name"), o.optInt("day"), o.optDouble("amount"),
                        o.has("note") ? o.optString("note") : null, o.optBoolean("settled"), o.optInt("periods"), o.optInt("paid_periods"), null, null, null);
                // settled_at is not passed to the constructor, so it is set afterwards; a missing
                // key gives 0.
                p.o = o.optLong("settled_at");
                out.add(p);
            }
        } catch (JSONException ignored) {
        }
        return out;
    }

    public static JSONObject c(ButtonStyle p) throws JSONException {
        return new JSONObject().put("id", p.a).put("platform", p.c).put("name", p.d).put("day", p.e).put("amount", p.f)
                .put("note", p.g).put("settled", p.h).put("periods", p.i).put("paid_periods", p.j).put("settled_at", p.o);
    }
}
