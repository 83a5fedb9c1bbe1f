/*
 * Saves the account-book editor's form. A name that is blank after trimming stops with a warning
 * toast. Otherwise an existing book is updated by id with the name and the three permission flags.
 * A missing book means a new one is created by a POST to /account-books carrying name, type and
 * the stored auth token. Both paths share one completion, which closes the sheet and reloads the
 * books only when BookRepository.data yields a non-null result.
 */
package clicks;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity;

import org.json.JSONException;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import U2.BookRepository;
import U2.MemberListRequest;
import books.AccountBook;
import dialogs.CloseCallback;
import prefs.PrefsStore;
import refs.BooleanHolder;
import refs.ValueHolder;

/** 1: the book editor's 创建 / 保存: creates the book (name, type) or saves its name and member permissions; then closes the sheet and reloads the list. */
public final class BookSaveClickListener implements View.OnClickListener {
    private final EditText nameInput;
    private final MyAccountBooksActivity a;
    /**
     * A one-element array, so the sheet can be stored after this listener is made; element 0 must
     * be set before any click that saves successfully.
     */
    private final CloseCallback[] sheet;
    private final AccountBook book;
    private final ValueHolder type;
    private final BooleanHolder canRecord, canEdit, canManage;

    public BookSaveClickListener(EditText nameInput, MyAccountBooksActivity a, CloseCallback[] sheet, AccountBook book, MyAccountBooksActivity context, ValueHolder type,
                                 BooleanHolder canRecord, BooleanHolder canEdit, BooleanHolder canManage, int n) {
        this.nameInput = nameInput;
        this.a = a;
        this.sheet = sheet;
        this.book = book;
        this.type = type;
        this.canRecord = canRecord;
        this.canEdit = canEdit;
        this.canManage = canManage;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            DimenUtils.showToast(a, "请输入账本名称", ToastType.WARNING);
            return;
        }
        functions.Consumer done = res -> {
            if (BookRepository.data(a, res) == null) return null;
            sheet[0].dismiss();
            a.loadAccountBooks();
            return null;
        };
        // A non-null book means edit mode. type is used only when creating, and the permission
        // flags only when updating.
        if (book != null) {
            BookRepository.updateBook(a, book.id, name, canRecord.value, canEdit.value, canManage.value, done);
            return;
        }
        try {
            BookRepository.enqueue(new MemberListRequest("POST", "/account-books", PrefsStore.getString(a, "flutter.auth_token"),
                    new JSONObject().put("name", name).put("type", type.value)), done);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
