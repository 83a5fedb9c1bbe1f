/*
 * Top-bar handler called as a Function0. With n 0 it finishes the activity, even before the recipe
 * has loaded. Any other value shares the emoji, title and numbered steps as plain text through the
 * system chooser, but only once the recipe has loaded. It always returns null.
 */
package toolkit;

import android.content.Intent;

import com.dorvitra.master.ui.tools.recipe.RecipeDetailActivity;

import kotlin.jvm.functions.Function0;

/** RecipeDetailActivity's top bar: 0 back, 1 share the recipe's title and steps as text. */
public final class ShareClickListener implements Function0 {
    private final RecipeDetailActivity a;
    private final int n;

    public ShareClickListener(RecipeDetailActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        RecipeDetail r = a.recipe;
        if (n == 0) {
            a.finish();
        } else if (r != null) {
            StringBuilder text = new StringBuilder(r.emoji + " " + r.title);
            // Each step goes on its own line, numbered from 1, for example "\n1. first step\n2.
            // second step".
            for (int i = 0; i < r.steps.size(); i++) text.append('\n').append(i + 1).append(". ").append(r.steps.get(i));
            a.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString()), "分享菜谱"));
        }
        return null;
    }
}
