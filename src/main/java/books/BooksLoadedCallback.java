/*
 * Receives the result of loading the account books, either a JSONArray or the exception that
 * stopped the load. On success it rebuilds MyAccountBooksActivity's list and keeps a valid
 * selection, and on failure it shows a toast. In both cases it clears the loading flag and
 * re-renders the list.
 */
package books;

import com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity;

import org.json.JSONArray;

import E8.DimenUtils;
import E8.ToastType;
import functions.Consumer;

/** 2: MyAccountBooksActivity's books loaded (a JSONArray, or the exception that stopped the load); the first book is selected unless the selected one is still there. */
public final class BooksLoadedCallback implements Consumer {
    private final MyAccountBooksActivity a;

    public BooksLoadedCallback(MyAccountBooksActivity a, int n) {
        this.a = a;
    }

    @Override
    public Object accept(Object value) {
        a.loading = false;
        if (value instanceof JSONArray) {
            // The old entries are cleared first, so a reload replaces the list rather than
            // appending to it.
            a.accountBooks.clear();
            boolean kept = false;
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                AccountBook b = new AccountBook(((JSONArray) value).optJSONObject(i));
                a.accountBooks.add(b);
                // This records whether the previously selected id is still among the loaded books.
                kept |= b.id.equals(a.selectedId);
            }
            // If the old selection is gone, the first book is selected, or none when the list is
            // empty.
            if (!kept) a.selectedId = a.accountBooks.isEmpty() ? null : ((AccountBook) a.accountBooks.get(0)).id;
        } else {
            // The exception's own message is shown when it has one; otherwise "加载失败" is used.
            DimenUtils.showToast(a, ((Exception) value).getMessage() == null ? "加载失败" : ((Exception) value).getMessage(), ToastType.ERROR);
        }
        a.renderList();
        return null;
    }
}
