/*
 * Static helpers with no shared state. The résumé saver is the only one needing a Context, and it
 * replaces the stored resume_docs string wholesale on each call.
 */
package J8;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

// Short-named helpers: setOf, roundToInt and a fresh id.
public class E_2 {
    public static <T> Set<T> g0(T element) {
        return Collections.singleton(element);
    }

    public static int a0(float value) {
        if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
        // Math.round(float) already returns an int, and it clamps infinities to the int range.
        return Math.round(value);
    }

    public static int a0(double value) {
        if (Double.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
        // Clamping comes first because Math.round(double) yields a long; for example 3e9 gives
        // Integer.MAX_VALUE, and 2.5 rounds half up to 3.
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    // The remark badge text beside a friend's name.
    public static String A0(String remark) {
        return "备注：" + remark;
    }

    public static String G() {
        return UUID.randomUUID().toString();
    }

    /** Stores the résumé maker's documents as resume_docs: [{id, name, data}]. */
    public static void c0(android.content.Context context, java.util.List docs) {
        org.json.JSONArray array = new org.json.JSONArray();
        try {
            for (Object o : docs) {
                resumekit.MonthData doc = (resumekit.MonthData) o;
                // Each element must be a MonthData. Another type throws ClassCastException, which
                // escapes the loop before anything is written.
                array.put(new org.json.JSONObject().put("id", doc.id).put("name", doc.name).put("data", shared.ResultUtils.toJson(doc.resume)));
            }
        } catch (org.json.JSONException e) {
            // JSONException is checked, so it is rethrown unchecked, and the preferences are left
            // unchanged.
            throw new IllegalStateException(e);
        }
        // apply() writes asynchronously and overwrites the previous list; mode 0 is MODE_PRIVATE.
        context.getSharedPreferences("resume_maker", 0).edit().putString("resume_docs", array.toString()).apply();
    }
}
