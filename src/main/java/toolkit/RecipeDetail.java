/*
 * Parses the server's recipe JSON into fields and lists. Every read uses an opt method, so missing
 * keys become empty strings, 0 or empty lists instead of throwing. steps and stepTimes are filled
 * in the same loop, so they always have equal length and stepTimes is indexed by step position.
 */
package toolkit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A recipe as the server sends it. */
public final class RecipeDetail {
    public final long id;
    public final String title, emoji, description;
    public final ArrayList<String> tags = new ArrayList<>(), steps = new ArrayList<>();
    public final ArrayList<Integer> stepTimes = new ArrayList<>();
    public final ArrayList<Ingredient> ingredients = new ArrayList<>(), seasonings = new ArrayList<>();

    public RecipeDetail(JSONObject o) {
        id = o.optLong("id");
        title = o.optString("title");
        emoji = o.optString("emoji");
        description = o.optString("description");
        JSONArray a = o.optJSONArray("tags");
        // The a != null check in the loop condition skips an absent array without a separate
        // branch.
        for (int i = 0; a != null && i < a.length(); i++) tags.add(a.optString(i));
        a = o.optJSONArray("steps");
        JSONArray times = o.optJSONArray("step_times");
        for (int i = 0; a != null && i < a.length(); i++) {
            steps.add(a.optString(i));
            // A missing step_times array, or one shorter than steps, gives 0 for that step because
            // optInt returns 0 out of range. This keeps both lists the same length for the cook
            // screen's extras.
            stepTimes.add(times == null ? 0 : times.optInt(i));
        }
        a = o.optJSONArray("ingredients");
        for (int i = 0; a != null && i < a.length(); i++) ingredients.add(new Ingredient(a.optJSONObject(i)));
        a = o.optJSONArray("seasonings");
        for (int i = 0; a != null && i < a.length(); i++) seasonings.add(new Ingredient(a.optJSONObject(i)));
    }
}
