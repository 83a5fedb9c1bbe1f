/*
 * Posts the amount passed to accept as a payment on one plan, using the plan's b field in the path
 * and the saved auth token. The request runs in the background. PlanResultHandler case 1 then gets
 * the reply, shows a toast and reloads the plans.
 */
package X6;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import functions.Consumer;
import prefs.PrefsStore;

/** The amount confirmed for the plan's current period → POST /repayment/plans/{id}/pay. */
public final class PaymentConfirmHandler implements Consumer {
    private final RepaymentPlanActivity act;
    private final ButtonStyle p;

    public PaymentConfirmHandler(RepaymentPlanActivity act, ButtonStyle p) {
        this.act = act;
        this.p = p;
    }

    @Override
    public Object accept(Object amount) {
        String token = PrefsStore.G(act, "flutter.auth_token");
        act.runInBackground(() -> {
            try {
                return ApiClient.post("/repayment/plans/" + p.b + "/pay", token, new JSONObject().put("amount", amount));
            } catch (JSONException e) {
                // JSONObject.put can throw a checked exception, for example on a non-finite
                // number. Wrapping it lets the lambda throw it unchecked.
                throw new IllegalStateException(e);
            }
        }, new PlanResultHandler(act, 1));
        return null;
    }
}
