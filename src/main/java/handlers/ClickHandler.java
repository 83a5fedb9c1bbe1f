package handlers;

import android.view.View;

import com.dorvitra.master.ui.tools.electronicmenu.CategoryManagementActivity;

import menu.CategoryLoadTask;
import menu.MenuApi;

/** Click dispatcher: 11 CategoryManagementActivity's add button asks for a name and adds the category. */
public final class ClickHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 11: {
                CategoryManagementActivity a = (CategoryManagementActivity) target;
                MenuApi.askName(a, "新增分类", "", name -> MenuApi.send(a, "/menu/categories", 0, CategoryLoadTask.json("name", name), a::loadCategories));
                break;
            }
        }
    }
}
