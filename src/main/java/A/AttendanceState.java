/*
 * Builds a scrolling vertical list for the recipe screen and fills it from a server request (type
 * 6, with the auth token). The request runs through the activity's background runner, and its
 * result fills the list.
 */
package A;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorvitra.master.ui.tools.recipe.RecipeActivity;

/** RecipeActivity's 历史 tab: the recipes with saved cooking progress, from the server. */
public final class AttendanceState {
    final RecipeActivity a;
    public final ScrollView scrollView;
    final LinearLayout list;
    public boolean active;

    public AttendanceState(RecipeActivity a) {
        this.a = a;
        scrollView = new ScrollView(a);
        list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = B2.ViewFactory.dp(a, 16);
        // Example: at density 2, dp(a, 16) is 32, so the padding is 32 left and right, 16 on top
        // and 160 at the bottom.
        list.setPadding(pad, pad / 2, pad, pad * 5);
        scrollView.addView(list);
    }

    public void refresh() {
        a.runInBackground(new M2.ApiRequest(a.authToken, 6), result -> {
            // When the request failed, the exception's message is passed on; otherwise the fixed
            // placeholder text is used.
            W6.RecipeListView.rows(a, list, W6.RecipeDetail.list(result), result instanceof Exception ? ((Exception) result).getMessage() : "还没有做过的菜");
            return null;
        });
    }
}
