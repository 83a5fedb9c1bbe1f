/*
 * Builds one of RecipeActivity's tabs inside a ScrollView. With n 0 it lists every recipe and
 * redraws whenever favourites change; with n 1 it lists shopping items. Each tab loads through
 * a.runInBackground with an M2.ApiRequest, whose callback gets either an Exception or the data. On
 * an Exception, the list shows only the exception's message. recipes keeps the last loaded list,
 * so show() can redraw without a new request.
 */
package W6;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;

import java.util.ArrayList;

import B2.ViewFactory;

/**
 * RecipeActivity's 0 推荐 tab (every recipe, with a shortcut to the random pick; hearts follow favourite changes)
 * and 1 清单 tab (the shopping list: the ingredients of the favourite recipes, from the server).
 */
public final class ActionCard {
    final RecipeActivity a;
    final int n;
    public final ScrollView root;
    final LinearLayout list;
    /**
     * This list stays empty until load succeeds, so a favourite change before then redraws an
     * empty list.
     */
    ArrayList<RecipeDetail> recipes = new ArrayList<>();
    public boolean active;

    public ActionCard(RecipeActivity a, int n) {
        this.a = a;
        this.n = n;
        root = new ScrollView(a);
        list = RecipeListView.column(a, root);
        // Only the recommendations tab registers; each favourite change redraws it from the cached
        // recipes with no new request.
        if (n == 0) {
            a.favoriteListeners.add(() -> {
                show();
                return null;
            });
        }
    }

    public void load() {
        a.runInBackground(new M2.ApiRequest(a.authToken, 5), result -> {
            if (result instanceof Exception) {
                list.removeAllViews();
                list.addView(RecipeListView.note(a, ((Exception) result).getMessage()));
            } else {
                recipes = RecipeDetail.list(result);
                show();
            }
            return null;
        });
    }

    void show() {
        // The random shortcut is added at index 0 after rows has filled the list, so it sits above
        // the recipes.
        RecipeListView.rows(a, list, recipes, "暂无菜谱");
        TextView random = ViewFactory.createTextView(a, "🎲 今天吃什么？随机来一道", 15f, a.getPalette().accent, true, 48);
        random.setPadding(0, ViewFactory.dp(a, 12), 0, ViewFactory.dp(a, 4));
        random.setOnClickListener(v -> a.switchToRandomTab());
        list.addView(random, 0);
    }

    /** The shopping list, read again from the server (the favourites may have changed). */
    public void refresh(boolean quiet) {
        a.runInBackground(new M2.ApiRequest(a.authToken, 8), result -> {
            // The list is cleared before either branch, so an error or an empty answer replaces
            // the earlier items instead of adding below them.
            list.removeAllViews();
            if (result instanceof Exception) {
                list.addView(RecipeListView.note(a, ((Exception) result).getMessage()));
                return null;
            }
            // A result that is not an Exception is cast to JSONArray. Each item shows its name and
            // amount joined by two spaces, such as "鸡蛋  2个", beside the name of its recipe.
            org.json.JSONArray items = (org.json.JSONArray) result;
            if (items.length() == 0) list.addView(RecipeListView.note(a, "收藏菜谱后，这里会列出要买的食材"));
            for (int i = 0; i < items.length(); i++) {
                org.json.JSONObject item = items.optJSONObject(i);
                LinearLayout row = new LinearLayout(a);
                row.setPadding(0, ViewFactory.dp(a, 8), 0, ViewFactory.dp(a, 8));
                row.addView(ViewFactory.createTextView(a, item.optString("name") + "  " + item.optString("amount"), 14f, a.getPalette().textPrimary, false, 32), ViewFactory.weightedParams());
                row.addView(ViewFactory.createTextView(a, item.optString("recipe"), 12f, a.getPalette().textSecondary, false, 48));
                list.addView(row);
            }
            return null;
        });
    }
}
