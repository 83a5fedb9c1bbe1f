/*
 * Sends the amount field's trimmed text, as a string under "amount", through
 * BackgroundTask.withdrawPost, passing the success message and an empty completion callback.
 */
package settings;

import android.widget.EditText;

import com.dorvitra.master.ui.invite.WithdrawActivity;

import org.json.JSONObject;

import functions.Callback;
import tasks.BackgroundTask;

/** 24: submits WithdrawActivity's amount as a withdrawal request (POST /withdraw/apply {amount}), then reloads. */
public final class EditTextAction implements Callback {
    private final EditText amountInput;
    private final WithdrawActivity activity;

    public EditTextAction(EditText amountInput, int kind, WithdrawActivity activity) {
        this.amountInput = amountInput;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        try {
            // If building the JSON body throws, the exception is swallowed here, so nothing is
            // sent and nothing is shown to the user.
            BackgroundTask.withdrawPost(activity, "/withdraw/apply", new JSONObject().put("amount", amountInput.getText().toString().trim()), "已提交申请", () -> { });
        } catch (Exception ignored) {
        }
        return null;
    }
}
