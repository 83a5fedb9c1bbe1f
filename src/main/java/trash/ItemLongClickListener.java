/*
 * Long-press handler shared by two screens and chosen by n: on trash rows it adds the entry's key
 * to the selection, and on account-book cards it opens a bottom sheet with three actions. Any
 * other n leaves the press unconsumed. bookSheet builds all rows first and shows the sheet last;
 * each row closes the sheet before opening the editor or another activity.
 */
package trash;

import android.view.View;

import com.dorvitra.master.ui.files.TrashActivity;

import common.TrashEntry;

/** 1: a long press on a TrashActivity row selects it, entering multi-select. 14: on a MyAccountBooksActivity card, a sheet to edit the book or manage its categories. */
public final class ItemLongClickListener implements View.OnLongClickListener {
    private final Object target;
    private final int n;
    private final Object entry;

    public ItemLongClickListener(Object target, int n, Object entry) {
        this.target = target;
        this.n = n;
        this.entry = entry;
    }

    @Override
    public boolean onLongClick(View v) {
        if (n == 14) {
            bookSheet((com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity) target, (books.AccountBook) entry);
            return true;
        }
        if (n != 1) return false;
        TrashActivity a = (TrashActivity) target;
        a.selectedKeys.add(((TrashEntry) entry).key);
        // The rows read the bar's visibility while they are built, so it is set first.
        a.updateSelectionBar();
        a.refreshList();
        return true;
    }

    static void bookSheet(com.dorvitra.master.ui.tools.accountbook.MyAccountBooksActivity a, books.AccountBook book) {
        // A one-slot array lets the row lambdas, which are built before the sheet exists, reach
        // the handle assigned at the end; they only run on a tap, which comes after that
        // assignment.
        dialogs.CloseCallback[] sheet = new dialogs.CloseCallback[1];
        android.widget.LinearLayout rows = I2.UiFactory.column(a);
        // Edit closes the sheet and reopens this book in the activity's own editor.
        rows.addView(a.buildActionRow(com.dorvitra.master.R.drawable.ic_settings, a.theme.primaryText, () -> {
            sheet[0].dismiss();
            a.showEditor(book);
            return null;
        }, "编辑账本"));
        rows.addView(a.buildActionRow(com.dorvitra.master.R.drawable.ic_user, a.theme.primaryText, () -> {
            sheet[0].dismiss();
            a.startActivity(new android.content.Intent(a, com.dorvitra.master.ui.tools.accountbook.CategoryManageActivity.class).putExtra("book_id", book.id)
                    .putExtra("book_name", book.name).putExtra("can_manage", book.role.equals("owner") || book.canManage));
            return null;
        }, "分类管理"));
        rows.addView(a.buildActionRow(com.dorvitra.master.R.drawable.ic_action_search, a.theme.primaryText, () -> {
            sheet[0].dismiss();
            a.startActivity(new android.content.Intent(a, com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity.class).putExtra("book_id", book.id));
            return null;
        }, "搜索记录"));
        sheet[0] = dialogs.DialogUtils.showBottomSheet(a, rows, -2, a.theme.background, 0, false, 0, null, null, 0);
    }
}
