package U2;

import com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity;

import java.util.List;

import functions.Consumer;

/**
 * AccountBookSearchActivity: case 1 the book's categories arrived (redraws the category chips);
 * case 2 a type was picked (a chosen category of another type is let go, then the chips are
 * redrawn and the search runs).
 */
public final class SearchScreenCallback implements Consumer {
    private final AccountBookSearchActivity a;
    private final int n;

    public SearchScreenCallback(AccountBookSearchActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object accept(Object value) {
        if (n == 1) {
            a.setAllCategories((List<CategoryItem>) value);
        } else {
            String type = (String) value;
            a.setTypeFilter(type);
            for (CategoryItem c : a.getAllCategories()) {
                if (c.getId().equals(a.getCategoryId()) && !type.isEmpty() && !type.equals(c.type)) a.setCategoryId("");
            }
        }
        a.categoryRow.removeAllViews();
        a.categoryRow.addView(a.buildCategoryChips());
        if (n == 2) a.performSearch();
        return null;
    }
}
