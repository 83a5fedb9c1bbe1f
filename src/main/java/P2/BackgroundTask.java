package P2;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;

/** Background work, 1: saves RecipeCookActivity's cooking progress (recipe, step, seconds left) to the server. */
public final class BackgroundTask implements Runnable {
    private final com.dorvitra.master.ui.tools.recipe.RecipeCookActivity a;
    private final String token;
    private final int step, secondsLeft, n;

    public BackgroundTask(com.dorvitra.master.ui.tools.recipe.RecipeCookActivity a, String token, int step, int secondsLeft, int n) {
        this.a = a;
        this.token = token;
        this.step = step;
        this.secondsLeft = secondsLeft;
        this.n = n;
    }

    @Override
    public void run() {
        try {
            ApiClient.put("/recipe/progress", token, new JSONObject().put("recipe_id", a.recipeId).put("step", step).put("remaining", secondsLeft));
        } catch (JSONException | RuntimeException ignored) {
            // progress is a convenience: a failed save leaves the last one
        }
    }
}
