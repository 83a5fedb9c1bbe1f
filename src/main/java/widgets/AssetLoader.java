/*
 * Fetches AssetManageActivity's list of categories or tags through MenuApi and rebuilds
 * contentLayout with one row per entry. The row rebuild happens on the UI thread. The activity's
 * kind picks both the endpoint and which list (categories or tags) is refilled. Each row's rename
 * and delete buttons send a request to the same endpoint with the entry's id, then call
 * loadAssets, so the whole list reloads after every change. An empty result shows a hint in place
 * of rows.
 */
package widgets;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.assetmanager.AssetManageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import B2.ViewFactory;
import icons.IconView;
import menu.CategoryLoadTask;
import menu.MenuApi;

/** Background load, 0: AssetManageActivity's categories or tags from the server, shown as rows with rename and delete. */
public final class AssetLoader implements Runnable {
    private final AssetManageActivity a;
    private final int n;

    public AssetLoader(AssetManageActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    /** /asset-manager/categories for kind "category", else /asset-manager/tags. */
    static String base(AssetManageActivity a) {
        // Any kind other than "category", including null, goes to the tags endpoint.
        return "category".equals(a.kind) ? "/asset-manager/categories" : "/asset-manager/tags";
    }

    @Override
    public void run() {
        // Runs on the calling thread. A null result returns at once and leaves the current rows
        // and list untouched.
        JSONArray list = MenuApi.list(a, base(a));
        if (list == null) return;
        // List and view changes are posted to the UI thread.
        a.runOnUiThread(() -> {
            ArrayList items = "category".equals(a.kind) ? a.categories : a.tags;
            // Both the list and the views are cleared first, so a reload replaces entries instead
            // of appending duplicates.
            items.clear();
            a.contentLayout.removeAllViews();
            for (int i = 0; i < list.length(); i++) {
                items.add(list.optJSONObject(i));
                a.contentLayout.addView(row(list.optJSONObject(i)));
            }
            // Shown only when the server returned an empty array.
            if (items.isEmpty()) a.contentLayout.addView(BenefitRow.createLabel(a, "暂无内容，点击右上角添加", 14f, a.t.textSecondary, false, 0));
        });
    }

    /**
     * A missing name becomes an empty label, and a missing id becomes 0.
     */
    LinearLayout row(JSONObject item) {
        String name = item.optString("name");
        long id = item.optLong("id");
        LinearLayout row = BenefitRow.createRow(a, Gravity.CENTER_VERTICAL);
        row.setBackground(ViewFactory.roundedBackground(a, a.t.card, 12f));
        row.setPadding(BenefitRow.dp(a, 16), BenefitRow.dp(a, 14), BenefitRow.dp(a, 8), BenefitRow.dp(a, 14));
        TextView label = BenefitRow.createLabel(a, name, 15f, a.t.accent, false, 0);
        row.addView(label, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        IconView edit = new IconView(a, "edit", a.t.textSecondary, 18);
        // The dialog starts with the current name. The new name is sent as {"name": newName}.
        // base(a) is evaluated at click time, so it follows the activity's kind at that moment.
        edit.setOnClickListener(v -> MenuApi.askName(a, "重命名", name, newName -> MenuApi.send(a, base(a), id, CategoryLoadTask.json("name", newName), a::loadAssets)));
        row.addView(edit, new LinearLayout.LayoutParams(BenefitRow.dp(a, 36), BenefitRow.dp(a, 24)));
        IconView delete = new IconView(a, "delete", a.t.textSecondary, 18);
        // Sends the same id with a null body once deletion is confirmed, then reloads.
        delete.setOnClickListener(v -> MenuApi.confirmDelete(a, name, () -> MenuApi.send(a, base(a), id, null, a::loadAssets)));
        row.addView(delete, new LinearLayout.LayoutParams(BenefitRow.dp(a, 36), BenefitRow.dp(a, 24)));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = BenefitRow.dp(a, 8);
        row.setLayoutParams(lp);
        return row;
    }
}
