/*
 * When n is 0, a click closes AssetManageActivity. Any other n opens a name prompt titled for a
 * category or a tag by a.kind, then sends the name as a JSON body to the asset base path, with
 * loadAssets as the callback.
 */
package widgets;

import android.view.View;

import com.dorvitra.master.ui.tools.assetmanager.AssetManageActivity;

import menu.CategoryLoadTask;
import menu.MenuApi;

/** Header buttons of AssetManageActivity: 0 back, 1 asks for a name and adds the category or tag. */
public final class SalaryRepository implements View.OnClickListener {
    private final AssetManageActivity a;
    private final int n;

    public SalaryRepository(AssetManageActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
        } else {
            MenuApi.askName(a, "category".equals(a.kind) ? "新增分类" : "新增标签", "",
                    name -> MenuApi.send(a, AssetLoader.base(a), 0, CategoryLoadTask.json("name", name), a::loadAssets));
        }
    }
}
