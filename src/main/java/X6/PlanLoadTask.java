/*
 * Fetches the signed-in user's plans on a background thread, then hands them to the activity on
 * the UI thread. Only number 1 does anything; any other number returns at once.
 */
package X6;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import prefs.PrefsStore;

/** Dispatcher (background): 1 RepaymentPlanActivity loads the signed-in user's plans → setPlans, renderContent. */
public final class PlanLoadTask implements Runnable {
    private final Object target;
    private final int n;

    public PlanLoadTask(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 1: {
                RepaymentPlanActivity act = (RepaymentPlanActivity) target;
                JSONObject answer;
                try {
                    // A runtime failure of the request becomes an empty object, so it ends in the
                    // error toast instead of ending the thread.
                    answer = ApiClient.request(0, "/repayment/plans", PrefsStore.G(act, "flutter.auth_token"));
                } catch (RuntimeException e) {
                    answer = new JSONObject();
                }
                // Only code 200 counts as success. Any other code, or a missing data object,
                // leaves data null.
                JSONObject data = answer.optInt("code") == 200 ? answer.optJSONObject("data") : null;
                act.runOnUiThread(() -> {
                    if (data != null) act.setPlans(new ChoiceHolder(data));
                    else DimenUtils.H(act, "还款计划加载失败", ToastType.ERROR);
                    // The screen redraws either way. On failure setPlans is skipped, so the plans
                    // set earlier are drawn again.
                    act.renderContent();
                });
                break;
            }
        }
    }
}
