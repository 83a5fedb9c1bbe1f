/*
 * On every click, calls loadRecipe on the target, which must be a RecipeDetailActivity; the action
 * is the same whatever n is.
 */
package listeners;

import android.view.View;

import com.dorvitra.master.ui.tools.recipe.RecipeDetailActivity;

/** Click dispatcher: 6 RecipeDetailActivity's retry, loads the recipe again. */
public final class OnClickCallback implements View.OnClickListener {
    private final int n;
    private final Object target;

    public OnClickCallback(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((RecipeDetailActivity) target).loadRecipe();
    }
}
