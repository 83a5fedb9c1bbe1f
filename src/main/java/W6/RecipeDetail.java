/*
 * Turns the server's JSON for recipes into read-only rows. list accepts any result and returns an
 * empty list when the result is not a JSONArray.
 */
package W6;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A recipe in RecipeActivity's lists; step is where cooking stopped (history rows), else -1; steps its step count. */
public final class RecipeDetail {
    public final long id;
    public final String title, emoji, description;
    public final int step, steps;

    public RecipeDetail(JSONObject o) {
        id = o.optLong("id");
        title = o.optString("title");
        emoji = o.optString("emoji");
        description = o.optString("description");
        // -1 marks a recipe with no saved progress, and rows uses step >= 0 to tell history rows
        // apart.
        step = o.optInt("step", -1);
        // Only the number of steps is kept, and a missing array counts as 0.
        steps = o.optJSONArray("steps") == null ? 0 : o.optJSONArray("steps").length();
    }

    public static ArrayList<RecipeDetail> list(Object result) {
        ArrayList<RecipeDetail> out = new ArrayList<>();
        JSONArray a = result instanceof JSONArray ? (JSONArray) result : new JSONArray();
        for (int i = 0; i < a.length(); i++) out.add(new RecipeDetail(a.optJSONObject(i)));
        return out;
    }
}
