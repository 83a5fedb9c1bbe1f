/*
 * Runs PasswordManagerActivity's sync and unlock actions by case number. Each action is a
 * Vault.send request to a password-manager endpoint, with a callback that receives the response
 * data. Sync first fetches this vault's code, then opens a dialog around it whose import button
 * posts another account's code. Unlock collects a password from an input dialog and posts it. Both
 * the import and unlock callbacks end by reloading the activity.
 */
package passwords;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.passwordmanager.PasswordManagerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import dialogs.DialogUtils;

/**
 * PasswordManagerActivity's actions: case 0 同步到其他账号 (shows this vault's sync code as a QR
 * code and text, and imports another account's vault by its code), case 2 解锁 (the account's
 * sign-in password opens the locked vault).
 */
public final class PasswordActionListener implements View.OnClickListener {
    private final PasswordManagerActivity activity;
    private final int n;

    public PasswordActionListener(PasswordManagerActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            // The share request sends an empty body. The dialog opens from the callback with the
            // code field of the data, which is "" if that field is absent.
            Vault.send(activity, "POST", "/password-manager/share", new JSONObject(), data -> showSync(((JSONObject) data).optString("code")));
        } else if (n == 2) {
            DialogUtils.showInputDialog(activity, "解锁", null, "账号登录密码", "", false, false, "解锁", activity.accentColor, text -> {
                // The input dialog hands back the typed password as an Object. It is cast to
                // String and sent as the password field.
                Vault.send(activity, "POST", "/password-manager/unlock", body("password", (String) text), data -> activity.reload());
                return null;
            }, 0);
        }
    }

    /**
     * Stacks three parts vertically: a QR image of the code, full width and 200 dp tall; a hint
     * that repeats the code as text; and an input for another account's code.
     */
    void showSync(String code) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DialogViews.dp(activity, 20);
        // The top padding is half the side padding, 10 dp when pad is 20 dp, and the bottom
        // padding is 0.
        content.setPadding(pad, pad / 2, pad, 0);
        ImageView qr = new ImageView(activity);
        qr.setImageBitmap(PasswordManagerActivity.createQrBitmap(code));
        content.addView(qr, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DialogViews.dp(activity, 200)));
        TextView hint = new TextView(activity);
        hint.setText("本账号的同步码：" + code + "\n在其他账号输入此同步码，即可导入这里的密码");
        content.addView(hint);
        EditText input = new EditText(activity);
        input.setHint("输入其他账号的同步码导入");
        content.addView(input);
        new AlertDialog.Builder(activity).setTitle("同步到其他账号").setView(content)
                .setPositiveButton("导入", (d, w) -> Vault.send(activity, "POST", "/password-manager/import", body("code", input.getText().toString().trim()), data -> {
                    DimenUtils.showToast(activity, "已导入 " + ((JSONObject) data).optInt("imported") + " 条密码", ToastType.SUCCESS);
                    activity.reload();
                }))
                .setNegativeButton("关闭", null).show();
    }

    /**
     * Turns the checked JSONException into an unchecked IllegalStateException, so the lambdas
     * above can call this helper without a try block.
     */
    static JSONObject body(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
