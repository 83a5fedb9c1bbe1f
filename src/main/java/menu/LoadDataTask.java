/*
 * Loads AddDishActivity's categories and spec templates one after the other off the main thread.
 * Only when both succeed does it replace both lists on the main thread and redraw the spec rows.
 */
package menu;

import com.dorvitra.master.ui.tools.electronicmenu.AddDishActivity;

import org.json.JSONArray;

/** Background load, 1: AddDishActivity's categories and spec templates from the server, then its spec rows. */
public final class LoadDataTask implements Runnable {
    private final AddDishActivity a;
    private final int n;

    public LoadDataTask(AddDishActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void run() {
        JSONArray categories = MenuApi.list(a, "/menu/categories");
        // Templates are requested only after the categories load. A null templates value covers
        // both failures, and each failure already showed MenuApi.list's toast.
        JSONArray templates = categories == null ? null : MenuApi.list(a, "/menu/spec-templates");
        if (templates == null) return;
        a.runOnUiThread(() -> {
            // Clearing first makes a repeated load replace the lists rather than extend them.
            a.categories.clear();
            for (int i = 0; i < categories.length(); i++) a.categories.add(categories.optJSONObject(i));
            a.specRows.clear();
            for (int i = 0; i < templates.length(); i++) a.specRows.add(templates.optJSONObject(i));
            a.refreshSpecList();
        });
    }
}
