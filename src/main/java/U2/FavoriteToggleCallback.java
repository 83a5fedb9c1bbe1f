/*
 * Handles the server's answer to a favourite toggle that RecipeActivity has already applied to
 * favoriteIds. A JSONObject with code 200 only confirms it with a success toast. Any other answer,
 * including an exception or null, reverses the local change, notifies the favourite listeners and
 * shows the server's message or 操作失败.
 */
package U2;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import W6.RecipeDetail;
import kotlin.jvm.functions.Function1;

/** Result, 1: RecipeActivity's favourite toggle; when the server refused it, the local change is undone. */
public final class FavoriteToggleCallback implements Function1 {
    private final boolean willFav;
    private final RecipeActivity a;
    private final RecipeDetail item;

    public FavoriteToggleCallback(boolean willFav, RecipeActivity a, RecipeDetail item, int n) {
        this.willFav = willFav;
        this.a = a;
        this.item = item;
    }

    @Override
    public Object invoke(Object result) {
        // Only a JSONObject whose code is 200 counts as success; optInt gives 0 for a missing
        // code, so an answer without one is a failure.
        if (result instanceof JSONObject && ((JSONObject) result).optInt("code") == 200) {
            DimenUtils.showToast(a, willFav ? "已收藏" : "已取消收藏", ToastType.SUCCESS);
            return null;
        }
        // willFav says which way the local change went, so the undo does the opposite: a refused
        // add removes the id again, a refused removal puts it back.
        if (willFav) a.favoriteIds.remove(item.id);
        else a.favoriteIds.add(item.id);
        a.notifyFavoriteListeners();
        DimenUtils.showToast(a, result instanceof JSONObject ? ((JSONObject) result).optString("message", "操作失败") : "操作失败", ToastType.ERROR);
        return null;
    }
}
