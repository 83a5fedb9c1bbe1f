/*
 * Handles RecipeDetailActivity's two bottom-bar buttons, chosen by n. With 0 it sends the toggled
 * favourite state to the server and updates the button only on success. Any other value opens
 * RecipeCookActivity with the recipe's data. Both do nothing until a.recipe has been loaded.
 */
package toolkit;

import android.content.Intent;
import android.view.View;

import com.dorvitra.master.ui.tools.recipe.RecipeCookActivity;
import com.dorvitra.master.ui.tools.recipe.RecipeDetailActivity;

import org.json.JSONObject;

import api.ApiClient;
import E8.DimenUtils;
import E8.ToastType;

/** RecipeDetailActivity's bottom bar: 0 favourite on/off on the server, 1 cook the recipe (from the saved step). */
public final class ActionClickListener implements View.OnClickListener {
    private final RecipeDetailActivity a;
    private final int n;

    public ActionClickListener(RecipeDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        RecipeDetail r = a.recipe;
        if (r == null) return;
        if (n == 0) {
            // The new state is captured before the request. a.favorited changes only in the
            // success callback, so a failed request leaves the flag and the button as they were.
            boolean willFav = !a.favorited;
            JSONObject body = new JSONObject();
            try {
                body.put("recipe_id", r.id).put("favorite", willFav);
            } catch (org.json.JSONException e) {
                // The checked JSONException is rethrown unchecked rather than sending a partial
                // body.
                throw new IllegalStateException(e);
            }
            ApiClient.postAsync(a, "/recipe/favorite", body, error -> {
                if (error != null) {
                    DimenUtils.showToast(a, error, ToastType.ERROR);
                    return;
                }
                a.favorited = willFav;
                a.updateFavButton();
            });
            return;
        }
        CookProgress cp = a.cookProgress;
        // Cooking resumes only for progress that has started and is not finished. For example,
        // step 2 of 5 with 40 seconds left starts at step 2 with 40. Absent or completed progress
        // starts at 0 with 0.
        boolean resume = cp != null && cp.isInProgress();
        a.startActivity(new Intent(a, RecipeCookActivity.class).putExtra("recipe_id", r.id)
                .putExtra("recipe_title", r.title).putExtra("recipe_emoji", r.emoji)
                .putStringArrayListExtra("recipe_steps", r.steps).putIntegerArrayListExtra("recipe_step_times", r.stepTimes)
                .putExtra("start_at", resume ? cp.step : 0).putExtra("remaining", resume ? cp.remaining : 0));
    }
}
