package json;

import org.json.JSONObject;

/** JSONObject.optString under the name WzrySkinDetailActivity uses (the label is Kotlin's null-check text). */
public final class JsonStrings {
    private JsonStrings() {
    }

    public static String optString(String key, String label, JSONObject json) { return json.optString(key); }
}
