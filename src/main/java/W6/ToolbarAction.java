/*
 * Serves both top-bar buttons: n = 1 closes the screen, and any other n asks the random tab's
 * ChoiceHolder to draw again.
 */
package W6;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;
import kotlin.jvm.functions.Function0;

/** RecipeActivity's top bar: 0 "随机" draws another recipe, 1 back. */
public final class ToolbarAction implements Function0 {
    private final RecipeActivity a;
    private final int n;

    public ToolbarAction(RecipeActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 1) a.finish();
        else a.randomHolder.reload();
        return null;
    }
}
