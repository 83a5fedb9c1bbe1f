/*
 * Fetches CategoryManagementActivity's categories off the main thread and, on success, rebuilds
 * its category rows on the main thread. Each row shows the name with edit and delete icons: edit
 * asks for a new name and sends it as a change, delete confirms and sends a deletion, and both
 * reload the categories after a successful send. An empty list shows a centred hint instead. json
 * builds the one-key request bodies.
 */
package menu;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.electronicmenu.CategoryManagementActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import E8.DimenUtils;

/** Background load, 2: CategoryManagementActivity's categories from the server, shown as rows with rename and delete. */
public final class CategoryLoadTask implements Runnable {
    private final CategoryManagementActivity a;
    private final int n;

    public CategoryLoadTask(CategoryManagementActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        JSONArray list = MenuApi.list(a, "/menu/categories");
        // A null list means MenuApi.list has already shown a failure toast, and the rows on screen
        // are left as they are.
        if (list == null) return;
        a.runOnUiThread(() -> {
            // The data list and the views are both cleared first, so a reload replaces the rows
            // instead of appending to them.
            a.categories.clear();
            a.llCategoryContainer.removeAllViews();
            for (int i = 0; i < list.length(); i++) {
                JSONObject c = list.optJSONObject(i);
                a.categories.add(c);
                a.llCategoryContainer.addView(row(c));
            }
            // categoryCount is updated only after all rows are added, and it matches the list
            // size.
            a.categoryCount = a.categories.size();
            if (a.categoryCount == 0) {
                TextView empty = text("暂无分类，点击右下角添加", CategoryManagementActivity.colorLabel);
                empty.setGravity(Gravity.CENTER);
                a.llCategoryContainer.addView(empty);
            }
        });
    }

    LinearLayout row(JSONObject c) {
        int pad = DimenUtils.dp(a, 16);
        String name = c.optString("name");
        // send appends a non-zero id to the path, so id 7 targets /menu/categories/7: with a body
        // it PUTs there, and with a null body it DELETEs.
        long id = c.optLong("id");
        LinearLayout row = new LinearLayout(a);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, DimenUtils.dp(a, 8), pad);
        row.setBackgroundColor(0xFFFFFFFF);
        // Zero width with weight 1 gives the name all the space left of the two icons.
        row.addView(text(name, CategoryManagementActivity.colorText), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(a.createCategoryItem(CategoryItem.EDIT, CategoryManagementActivity.colorLabel, () -> {
            MenuApi.askName(a, "修改分类", name, newName -> MenuApi.send(a, "/menu/categories", id, json("name", newName), a::loadCategories));
            return null;
        }));
        row.addView(a.createCategoryItem(CategoryItem.DELETE, CategoryManagementActivity.colorLabel, () -> {
            MenuApi.confirmDelete(a, name, () -> MenuApi.send(a, "/menu/categories", id, null, a::loadCategories));
            return null;
        }));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 1 px top margin, raw pixels rather than dp, separates each row from the one above.
        lp.topMargin = 1;
        row.setLayoutParams(lp);
        return row;
    }

    TextView text(String s, int color) {
        TextView t = new TextView(a);
        t.setText(s);
        t.setTextSize(15);
        t.setTextColor(color);
        return t;
    }

    /** {key: value}. */
    public static JSONObject json(String key, Object value) {
        // put fails only for a null key or a non-finite number, so the checked exception is
        // wrapped, and lambda callers need no try.
        try {
            return new JSONObject().put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
