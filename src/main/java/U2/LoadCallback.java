package U2;

import com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity;

import java.util.ArrayList;

import functions.Consumer;

/** Case 0: CategoryManageActivity's categories loaded; split by type, then the tabs and the list are drawn. */
public final class LoadCallback implements Consumer {
    private final CategoryManageActivity a;

    public LoadCallback(CategoryManageActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object accept(Object value) {
        a.expenseCategories.clear();
        a.incomeCategories.clear();
        for (CategoryItem c : (ArrayList<CategoryItem>) value) ("income".equals(c.type) ? a.incomeCategories : a.expenseCategories).add(c);
        a.updateTabs();
        a.renderList();
        return null;
    }
}
