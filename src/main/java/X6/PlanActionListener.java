/*
 * Runs one action on one plan, picked by the number given at construction. 0 and 2 open the editor
 * on it, 1 and 3 toggle its paid state, 6 posts a revert and returns the reply, and 7 deletes it.
 * Case 6 makes its request on the calling thread; every other case returns null.
 */
package X6;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import api.ApiClient;
import functions.Callback;
import prefs.PrefsStore;

/**
 * Dispatcher on one plan of RepaymentPlanActivity: 0/2 edit it; 1/3 togglePaid; 6 (background) undo its last
 * payment on the server; 7 delete it (on the server, or from this device).
 */
public final class PlanActionListener implements Callback {
    private final RepaymentPlanActivity act;
    private final ButtonStyle p;
    private final int n;

    public PlanActionListener(RepaymentPlanActivity act, ButtonStyle p, int n) {
        this.act = act;
        this.p = p;
        this.n = n;
    }

    @Override
    public Object invoke() {
        String token = PrefsStore.G(act, "flutter.auth_token");
        switch (n) {
            case 0: case 2: act.showPlanEditor(p); break;
            case 1: case 3: act.togglePaid(p); break;
            case 6: return ApiClient.post("/repayment/plans/" + p.b + "/revert", token, new JSONObject());
            case 7:
                // When p.b() is true, the delete goes to the server and PlanResultHandler reloads
                // afterwards. Otherwise the plan is removed from the activity's list, which is
                // then saved and redrawn without any request.
                if (p.b()) {
                    act.runInBackground(() -> ApiClient.delete("/repayment/plans/" + p.b, token), new PlanResultHandler(act, 1));
                } else {
                    act.getPlans().remove(p);
                    act.savePlans();
                    act.renderContent();
                    DimenUtils.H(act, "已删除", ToastType.SUCCESS);
                }
                break;
        }
        return null;
    }
}
