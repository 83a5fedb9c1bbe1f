/*
 * Shows one recipe picked at random from items, which the server's answer fills through another
 * handler, and builds the tab again on each reload. Until items holds anything, the tab shows a
 * note: error once a failure has set it, else the loading text. Each reload clears box and
 * rebuilds the emoji, title, description and two taps. One tap opens the picked recipe and the
 * other calls reload for a new pick.
 */
package W6;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;

import java.util.ArrayList;
import java.util.Random;

import B2.ViewFactory;

/** RecipeActivity's 菜谱 tab: one recipe drawn at random from the server's recipes ("随机" and 换一个 draw again). */
public final class ChoiceHolder {
    public final RecipeActivity activity;
    public final ScrollView root;
    final LinearLayout box;
    public ArrayList<RecipeDetail> items = new ArrayList<>();
    public boolean started;
    String error;
    /**
     * The last pick. With two or more items, reload draws again until the pick differs, so 换一个
     * never shows the same recipe twice in a row.
     */
    RecipeDetail current;
    final Random random = new Random();

    public ChoiceHolder(RecipeActivity a) {
        activity = a;
        root = new ScrollView(a);
        box = RecipeListView.column(a, root);
    }

    public void reload() {
        box.removeAllViews();
        if (items.isEmpty()) {
            // error takes the place of the loading text once a failure has set it, so the tab
            // stops claiming to load.
            box.addView(RecipeListView.note(activity, error != null ? error : "正在加载\u2026"));
            return;
        }
        RecipeDetail pick = items.get(random.nextInt(items.size()));
        while (items.size() > 1 && pick == current) pick = items.get(random.nextInt(items.size()));
        current = pick;
        ThemePalette p = activity.getPalette();
        box.addView(ViewFactory.createTextView(activity, pick.emoji, 56f, p.textPrimary, false, 48));
        box.addView(ViewFactory.createTextView(activity, pick.title, 22f, p.textPrimary, true, 48));
        box.addView(ViewFactory.createTextView(activity, pick.description, 14f, p.textSecondary, false, 48));
        // The id is copied out before the listener captures it, so the tap opens the recipe shown
        // on this build.
        long id = pick.id;
        TextView open = ViewFactory.createTextView(activity, "查看做法", 15f, p.accent, true, 48);
        open.setPadding(0, ViewFactory.dp(activity, 20), 0, 0);
        open.setOnClickListener(v -> activity.openRecipe(id));
        box.addView(open);
        TextView again = ViewFactory.createTextView(activity, "换一个", 15f, p.textSecondary, false, 48);
        again.setPadding(0, ViewFactory.dp(activity, 12), 0, 0);
        again.setOnClickListener(v -> reload());
        box.addView(again);
    }
}
