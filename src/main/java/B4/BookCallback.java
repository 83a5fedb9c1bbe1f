/*
 * Handles a tap on a gift-money book card, with n choosing the action: n 2 opens GiftBookActivity
 * for the book, and any other n opens a menu to rename, set as default or delete it. Each menu
 * choice ends in post, which sends to /gift/books/<id>/rename, /default or /delete and then
 * reloads the shelf through activity.loadBooks(), whether the request worked or not.
 */
package B4;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity;

import org.json.JSONObject;

import api.ApiClient;
import functions.Callback;
import widgets.ToastUtils;

/**
 * GiftMoneyActivity's book card: 2 opens the book (GiftBookActivity, extra gm_account_id); 3 (long
 * press) manages it: rename, set as default or delete, then the shelf reloads.
 */
public final class BookCallback implements Callback {
    private final GiftMoneyActivity activity;
    private final BookItem book;
    private final int n;

    public BookCallback(GiftMoneyActivity activity, BookItem book, int n) {
        this.activity = activity;
        this.book = book;
        this.n = n;
    }

    @Override
    public Object invoke() {
        GiftMoneyActivity a = activity;
        if (n == 2) {
            // The id is sent as a String through String.valueOf, so the receiving screen must read
            // it as a string extra.
            a.startActivity(new Intent(a, com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity.class).putExtra("gm_account_id", String.valueOf(book.id)));
            return null;
        }
        // Every n other than 2 reaches this menu, not only 3.
        String path = "/gift/books/" + book.id;
        new AlertDialog.Builder(a).setTitle(book.name).setItems(new String[]{"重命名", "设为默认", "删除"}, (d, which) -> {
            // which is the menu index: 0 rename, 1 set default, 2 delete.
            if (which == 0) {
                EditText input = new EditText(a);
                input.setText(book.name);
                // The name is trimmed before it is sent; a blank entry is still posted, as "".
                new AlertDialog.Builder(a).setTitle("重命名").setView(input).setNegativeButton("取消", null)
                        .setPositiveButton("确定", (d2, w) -> post(a, path + "/rename", input.getText().toString().trim())).show();
            } else if (which == 1) {
                post(a, path + "/default", null);
            } else {
                // Delete asks for confirmation first because it removes the book's records too.
                new AlertDialog.Builder(a).setMessage("删除账本「" + book.name + "」及其全部记录？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", (d2, w) -> post(a, path + "/delete", null)).show();
            }
        }).show();
        return null;
    }

    /** POSTs {name} (when given) to path, says what failed, and reloads the shelf. */
    public static void post(GiftMoneyActivity activity, String path, String name) {
        JSONObject body = new JSONObject();
        try {
            // A null name leaves the body as {}, as the default and delete calls send.
            if (name != null) body.put("name", name);
        } catch (org.json.JSONException e) {
            // The checked JSONException is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        ApiClient.postAsync(activity, path, body, error -> {
            if (error != null) ToastUtils.show(activity, error);
            // The shelf is reloaded after an error as well, so it always shows the server's
            // current state.
            activity.loadBooks();
        });
    }
}
