package toolkit;

import org.json.JSONObject;

/** One ingredient or seasoning row of a recipe. */
public final class Ingredient {
    public final String name, amount;
    public final boolean important;

    public Ingredient(JSONObject o) {
        name = o.optString("name");
        amount = o.optString("amount");
        important = o.optBoolean("important");
    }
}
