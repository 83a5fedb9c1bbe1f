/*
 * Builds the favourites tab and holds the drawing helpers that the recipe tabs share. load asks
 * the server for the favourites in the background and stores them in items. It then calls show,
 * which keeps only the recipes whose id is still in the activity's favoriteIds and hands them to
 * rows. A listener added in the constructor calls show again on each change to the favourites
 * while the tab is active and logged in, so the tab updates without a new request. column and note
 * are static, so ChoiceHolder builds the same layout with them.
 */
package W6;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;

import java.util.ArrayList;
import java.util.List;

import B2.ViewFactory;

/** RecipeActivity's 收藏 tab: the user's favourite recipes from the server. Also draws the recipe rows of the other tabs. */
public final class RecipeListView {
    public final RecipeActivity activity;
    public final ScrollView root;
    final LinearLayout list;
    /**
     * The last list from the server, unfiltered; show filters it against favoriteIds each time it
     * runs.
     */
    ArrayList<RecipeDetail> items = new ArrayList<>();
    /**
     * While this is false, the favourites listener leaves the list as it is.
     */
    public boolean active;

    public RecipeListView(RecipeActivity a) {
        activity = a;
        root = new ScrollView(a);
        list = column(a, root);
        // an un-favourited recipe leaves the tab at once
        a.favoriteListeners.add(() -> {
            if (active && a.authToken != null) show();
            return null;
        });
    }

    public void showLoginPrompt() {
        list.removeAllViews();
        list.addView(note(activity, "登录后可查看收藏的菜谱"));
    }

    public void load() {
        // An Exception result shows its message in place of the list and leaves items unchanged.
        activity.runInBackground(new M2.ApiRequest(activity.authToken, 4), result -> {
            if (result instanceof Exception) {
                list.removeAllViews();
                list.addView(note(activity, ((Exception) result).getMessage()));
            } else {
                items = RecipeDetail.list(result);
                show();
            }
            return null;
        });
    }

    void show() {
        ArrayList<RecipeDetail> kept = new ArrayList<>();
        for (RecipeDetail r : items) if (activity.favoriteIds.contains(r.id)) kept.add(r);
        rows(activity, list, kept, "还没有收藏的菜谱");
    }

    public static LinearLayout column(RecipeActivity a, ScrollView root) {
        LinearLayout list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = ViewFactory.dp(a, 16);
        list.setPadding(pad, pad / 2, pad, pad * 5);
        root.addView(list, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        return list;
    }

    public static TextView note(RecipeActivity a, String text) {
        TextView t = ViewFactory.createTextView(a, text, 14f, a.getPalette().textSecondary, false, 48);
        t.setPadding(0, ViewFactory.dp(a, 24), 0, 0);
        return t;
    }

    /** One card per recipe: tap opens it, the heart toggles the favourite; history rows tell the step reached. */
    public static void rows(RecipeActivity a, LinearLayout list, List<RecipeDetail> items, String empty) {
        ThemePalette p = a.getPalette();
        // The list is cleared first, so calling rows again replaces the rows instead of adding to
        // them.
        list.removeAllViews();
        if (items.isEmpty()) list.addView(note(a, empty));
        for (RecipeDetail r : items) {
            LinearLayout row = new LinearLayout(a);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setBackground(ViewFactory.roundedBackground(a, p.surface, 14));
            int pad = ViewFactory.dp(a, 14);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout text = new LinearLayout(a);
            text.setOrientation(LinearLayout.VERTICAL);
            text.addView(ViewFactory.createTextView(a, r.emoji + " " + r.title, 16f, p.textPrimary, true, 32));
            // A history row with step 2 of 5 reads 做到第 3 步. A step at or past the count is capped,
            // so a finished cook saved as step 5 of 5 still reads 第 5 步.
            text.addView(ViewFactory.createTextView(a, r.step >= 0 ? "做到第 " + Math.min(r.step + 1, r.steps) + " 步" : r.description, 12f, p.textSecondary, false, 32));
            row.addView(text, ViewFactory.weightedParams());
            // fav is read once per build, so the heart label shows favoriteIds as it was when rows
            // ran.
            boolean fav = a.favoriteIds.contains(r.id);
            TextView heart = ViewFactory.createTextView(a, fav ? "♥ 已收藏" : "♡ 收藏", 13f, p.accent, false, 48);
            heart.setOnClickListener(v -> a.toggleFavorite(r));
            row.addView(heart);
            row.setOnClickListener(v -> a.openRecipe(r.id));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ViewFactory.dp(a, 10);
            list.addView(row, lp);
        }
    }
}
