/*
 * Fetches a recipe from the server and moves it into RecipeDetailActivity's fields and views.
 * fetch makes the blocking request and folds the outcome into one of three shapes: the data object
 * for code 200, an object holding only "error" for other codes, or null on any exception. load, on
 * first open, renders the whole recipe or shows the error. run only reapplies the favourite flag
 * and cooking progress through apply, which needs a.recipe to be set already because it reads the
 * step count. Both fetch off the UI thread and hand the result over with runOnUiThread.
 */
package toolkit;

import android.view.View;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.recipe.RecipeDetailActivity;

import org.json.JSONObject;

import B2.ViewFactory;
import api.ApiClient;

/**
 * RecipeDetailActivity's recipe from the server (GET /recipe/detail). load: the whole recipe, rendered, or the error
 * with retry; 2 (on resume): only the favourite flag and cooking progress of the shown recipe.
 */
public final class RecipeFetchTask implements Runnable {
    private final RecipeDetailActivity a;
    private final String token;

    public RecipeFetchTask(RecipeDetailActivity a, RecipeDetail detail, String token, int n) {
        this.a = a;
        this.token = token;
    }

    @Override
    public void run() {
        JSONObject data = fetch(a.recipeId, token);
        // A null result (exception) is dropped silently here, unlike in load. Error objects reach
        // apply, which returns early.
        if (data != null) a.runOnUiThread(() -> apply(a, data));
    }

    static JSONObject fetch(long id, String token) {
        try {
            JSONObject res = ApiClient.request(0, "/recipe/detail?id=" + id, token);
            // The message defaults to 加载失败 when the server sends none. A 200 response without a
            // data object returns null, which load then reports as a network error.
            return res.optInt("code") == 200 ? res.optJSONObject("data") : new JSONObject().put("error", res.optString("message", "加载失败"));
        } catch (Exception e) {
            // Any exception, including one thrown while building the error object, becomes null.
            return null;
        }
    }

    /** Background: fetches the recipe, then shows it (or the error) on the UI thread. */
    public static void load(RecipeDetailActivity a) {
        JSONObject data = fetch(a.recipeId, a.authToken);
        a.runOnUiThread(() -> {
            // null shows the generic network message; an error object shows the server's own
            // message.
            if (data == null || data.has("error")) {
                a.showError(data == null ? "网络异常，请稍后重试" : data.optString("error"));
                return;
            }
            // The recipe itself sits under "recipe", while favorited and progress sit beside it in
            // data.
            a.recipe = new RecipeDetail(data.optJSONObject("recipe"));
            // a.recipe is assigned before apply because apply sizes CookProgress from a.recipe's
            // step count.
            render(a, a.recipe);
            apply(a, data);
            // The loading state is hidden and the bottom bar shown only after a successful render.
            a.stateInner.setVisibility(View.GONE);
            a.bottomBar.setVisibility(View.VISIBLE);
        });
    }

    static void apply(RecipeDetailActivity a, JSONObject data) {
        if (data.has("error")) return;
        a.favorited = data.optBoolean("favorited");
        // The total is the step count. For example, with 5 steps, a saved step of 5 counts as
        // completed.
        a.cookProgress = new CookProgress(data.optJSONObject("progress"), a.recipe.steps.size());
        a.updateFavButton();
        a.updateCookButton();
    }

    static void render(RecipeDetailActivity a, RecipeDetail r) {
        LinearLayout c = a.contentLayout;
        // Clearing first keeps a second render from stacking onto the first.
        c.removeAllViews();
        LinearLayout head = a.createCardLayout();
        head.addView(ViewFactory.createTextView(a, r.emoji + " " + r.title, 20f, a.palette.textPrimary, true, 32));
        if (!r.description.isEmpty()) head.addView(ViewFactory.createTextView(a, r.description, 13f, a.palette.textSecondary, false, 48));
        LinearLayout tags = new LinearLayout(a);
        for (String tag : r.tags) RecipeDetailActivity.addDividedText(tags, a, tag);
        head.addView(tags);
        c.addView(head);
        c.addView(a.createSpacer(16));
        c.addView(a.createSectionHeader("用料"));
        LinearLayout items = a.createCardLayout();
        RecipeDetailActivity.addSectionWithItems(items, a, "食材", r.ingredients);
        RecipeDetailActivity.addSectionWithItems(items, a, "调料", r.seasonings);
        c.addView(items);
        c.addView(a.createSpacer(16));
        c.addView(a.createSectionHeader("做法"));
        LinearLayout steps = a.createCardLayout();
        for (int i = 0; i < r.steps.size(); i++) {
            // Steps are numbered from 1, while the list index starts at 0.
            steps.addView(ViewFactory.createTextView(a, (i + 1) + ". " + r.steps.get(i), 14f, a.palette.textPrimary, false, 32));
        }
        c.addView(steps);
    }
}
