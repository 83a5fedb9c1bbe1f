/*
 * Dialog button handler that posts the admin's decision on one withdrawal request, with pay true
 * to approve and false to reject. It goes through DatePickerCallback.post with no dialog to
 * dismiss, and on success that reloads rules on tab 1 and tiers otherwise.
 */
package commission;

import android.content.DialogInterface;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import org.json.JSONObject;

/** Confirms a withdrawal: POST /commission/withdrawals/handle {id, pay}, then the list reloads. */
public final class WithdrawClickListener implements DialogInterface.OnClickListener {
    private final CommissionRuleActivity activity;
    private final WithdrawRequest wr;
    private final boolean pay;

    public WithdrawClickListener(CommissionRuleActivity activity, WithdrawRequest wr, boolean pay) {
        this.activity = activity;
        this.wr = wr;
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A JSONException from building the body is swallowed, so nothing is sent.
        try {
            DatePickerCallback.post(activity, "/commission/withdrawals/handle", new JSONObject().put("id", wr.id).put("pay", pay), null);
        } catch (Exception ignored) {
        }
    }
}
