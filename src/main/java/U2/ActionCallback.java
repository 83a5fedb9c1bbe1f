/*
 * Runs BookMembersActivity's bottom-button action for the current book. Case 3 confirms, posts to
 * the book's leave path, and finishes the screen when the response has data. Any other case asks
 * for an account, posts it to the members path, and reloads the member list on success. Both
 * requests are queued through BookRepository with the saved token.
 */
package U2;

import android.app.AlertDialog;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.accountbook.BookMembersActivity;

import org.json.JSONException;
import org.json.JSONObject;

import functions.Callback;
import prefs.PrefsStore;

/** BookMembersActivity's bottom button: 2 invites a user by account (a pending member), 3 leaves the book. */
public final class ActionCallback implements Callback {
    private final BookMembersActivity a;
    private final int n;

    public ActionCallback(BookMembersActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Path and token are read once when the button is pressed and captured by the dialog
        // callbacks.
        String path = BookRepository.bookPath(a.book.id), token = PrefsStore.getString(a, "flutter.auth_token");
        if (n == 3) {
            // A null result from BookRepository.data counts as failure and leaves the screen open;
            // otherwise the activity finishes.
            new AlertDialog.Builder(a).setTitle("退出账本").setMessage("确定退出“" + a.book.name + "”吗？")
                    .setPositiveButton("退出", (d, w) -> BookRepository.enqueue(new MemberListRequest("POST", path + "/leave", token, new JSONObject()),
                            v -> BookRepository.data(a, v) == null ? null : finish()))
                    .setNegativeButton("取消", null).show();
            return null;
        }
        EditText input = new EditText(a);
        input.setHint("对方的账号");
        // Couple-mode books use the partner wording in the title.
        new AlertDialog.Builder(a).setTitle("couple".equals(a.book.mode) ? "邀请恋人加入" : "邀请好友加入").setView(input)
                .setPositiveButton("邀请", (d, w) -> {
                    try {
                        // The account is trimmed, but an empty entry is still sent.
                        BookRepository.enqueue(new MemberListRequest("POST", path + "/members", token, new JSONObject().put("account", input.getText().toString().trim())),
                                v -> BookRepository.data(a, v) == null ? null : reload());
                    } catch (JSONException e) {
                        // The checked JSONException is rethrown unchecked because the click lambda
                        // cannot throw it.
                        throw new IllegalStateException(e);
                    }
                })
                .setNegativeButton("取消", null).show();
        return null;
    }

    private Object finish() {
        a.finish();
        return null;
    }

    private Object reload() {
        a.loadMembers();
        return null;
    }
}
