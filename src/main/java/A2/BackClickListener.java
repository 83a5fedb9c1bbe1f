/*
 * Click handler by case n: 6 runs the wrapped Callback; any other n treats the target as
 * GiftMoneyActivity and opens a dialog whose create button posts the entered book name to
 * /gift/books through BookCallback.post.
 */
package A2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity;

import B4.BookCallback;
import functions.Callback;

/** Clicks: 5 GiftMoneyActivity's "＋ 新账本" asks for the new book's name; 6 runs the callback it wraps. */
public final class BackClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 6) {
            ((Callback) target).invoke();
            return;
        }
        GiftMoneyActivity a = (GiftMoneyActivity) target;
        EditText input = new EditText(a);
        input.setHint("账本名称，如：婚礼礼金");
        // The text is read and trimmed only when 创建 is tapped, and an empty name is passed on as
        // is.
        new AlertDialog.Builder(a).setTitle("新账本").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("创建", (d, w) -> BookCallback.post(a, "/gift/books", input.getText().toString().trim())).show();
    }
}
