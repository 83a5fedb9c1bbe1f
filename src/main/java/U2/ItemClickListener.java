/*
 * Renames or deletes one custom category of CategoryManageActivity through MenuApi on the book's
 * categories path, passing a.loadCategories as the callback of send so the list can be rebuilt.
 */
package U2;

import android.view.View;

import com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity;

import menu.CategoryLoadTask;
import menu.MenuApi;

/** CategoryManageActivity's custom category rows: 0 rename, 1 delete; then the list is reloaded. */
public final class ItemClickListener implements View.OnClickListener {
    private final CategoryManageActivity a;
    private final CategoryItem cat;
    private final int n;

    public ItemClickListener(CategoryManageActivity a, CategoryItem cat, int n) {
        this.a = a;
        this.cat = cat;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        String path = BookRepository.categoriesPath(a.bookId);
        // Precondition: cat.a must be a numeric id; a built-in category has an empty id, and
        // parseLong would throw NumberFormatException.
        long id = Long.parseLong(cat.a);
        // Rename sends a body holding the new name, while delete sends a null body to the same
        // path and id.
        if (n == 0) MenuApi.askName(a, "重命名", cat.b, name -> MenuApi.send(a, path, id, CategoryLoadTask.json("name", name), a::loadCategories));
        else MenuApi.confirmDelete(a, cat.b, () -> MenuApi.send(a, path, id, null, a::loadCategories));
    }
}
