/*
 * Handles two recipe-screen callbacks, chosen by n. For 0, the value is the picked tab index,
 * which is stored before renderTab. Otherwise the value is the favourites result: a success
 * replaces favoriteIds with its ids and notifies the listeners, and an Exception leaves the set as
 * it was.
 */
package W6;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;
import kotlin.jvm.functions.Function1;

/** RecipeActivity: 0 a bottom tab picked (shows it); 1 the favourites' answer (fills favoriteIds, tells the views). */
public final class TabSelectListener implements Function1 {
    private final RecipeActivity a;
    private final int n;

    public TabSelectListener(RecipeActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke(Object p) {
        if (n == 0) {
            a.tabIndex = (Integer) p;
            a.renderTab();
        } else if (!(p instanceof Exception)) {
            a.favoriteIds.clear();
            for (RecipeDetail r : RecipeDetail.list(p)) a.favoriteIds.add(r.id);
            a.notifyFavoriteListeners();
        }
        return null;
    }
}
