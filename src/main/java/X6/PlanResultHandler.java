/*
 * Reports the result of a plan change, then reloads. Case 1 treats a JSON reply with code 200 as
 * success. Another JSON reply shows its message, or "操作失败" when it has none. Any other result is
 * shown as a network failure.
 */
package X6;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import E8.ToastType;
import functions.Consumer;

/** Dispatcher: 1 a RepaymentPlanActivity server change came back (envelope, or the failure) → toast, reload the plans. */
public final class PlanResultHandler implements Consumer {
    private final Object target;
    private final int n;

    public PlanResultHandler(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object accept(Object result) {
        switch (n) {
            case 1: {
                RepaymentPlanActivity act = (RepaymentPlanActivity) target;
                if (result instanceof JSONObject && ((JSONObject) result).optInt("code") == 200) {
                    DimenUtils.H(act, "已更新", ToastType.SUCCESS);
                } else {
                    DimenUtils.H(act, result instanceof JSONObject ? ((JSONObject) result).optString("message", "操作失败") : "网络连接失败", ToastType.ERROR);
                }
                // The reload starts on a new thread whatever the outcome, so a failed change still
                // refreshes the list from the server. PlanLoadTask switches back to the UI thread
                // on its own.
                new Thread(new PlanLoadTask(act, 1)).start();
                break;
            }
        }
        return null;
    }
}
