/*
 * Handles CategoryManageActivity's buttons. Case 0 closes the screen. Any other value asks for a
 * name and sends a new category with that name and the selected type to the book's categories
 * path, then reloads the categories.
 */
package U2;

import android.view.View;

import com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity;

import menu.CategoryLoadTask;
import menu.MenuApi;

/** CategoryManageActivity: 0 back; 1 asks for a new category's name and adds it under the shown type. */
public final class ActionClickListener implements View.OnClickListener {
    private final CategoryManageActivity a;
    private final int n;

    public ActionClickListener(CategoryManageActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            a.finish();
            return;
        }
        MenuApi.askName(a, "新增分类", "", name -> {
            try {
                // selectedType is read when the name is confirmed, not when the button is pressed.
                MenuApi.send(a, BookRepository.categoriesPath(a.bookId), 0, CategoryLoadTask.json("name", name).put("type", a.selectedType), a::loadCategories);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
