/*
 * Builds the payee binding body from the two inputs, trimming each one, and hands it with the
 * success message to BackgroundTask.withdrawPost. The callback passed there sets
 * activity.bindingSaved. No check is made here, so empty fields are sent as they are.
 */
package textutil;

import android.widget.EditText;

import com.dorvitra.master.ui.invite.WithdrawActivity;

import org.json.JSONObject;

import functions.Callback;
import tasks.BackgroundTask;

/** 14: saves WithdrawActivity's payee form (POST /withdraw/binding {real_name, account}), then reloads. */
public final class RestoreClickListener implements Callback {
    private final EditText nameInput, accountInput;
    private final WithdrawActivity activity;

    public RestoreClickListener(EditText nameInput, EditText accountInput, WithdrawActivity activity, int kind) {
        this.nameInput = nameInput;
        this.accountInput = accountInput;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        try {
            JSONObject body = new JSONObject().put("real_name", nameInput.getText().toString().trim()).put("account", accountInput.getText().toString().trim());
            BackgroundTask.withdrawPost(activity, "/withdraw/binding", body, "收款账号已保存", () -> activity.bindingSaved = true);
        } catch (Exception ignored) {
        }
        return null;
    }
}
