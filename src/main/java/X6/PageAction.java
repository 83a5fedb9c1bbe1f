/*
 * Runs one of two actions on the repayment plan screen, chosen by the number given at
 * construction. 0 fetches the user's payment records in the background with the saved auth token
 * and shows them in a sheet; 1 opens the plan editor with no plan. The sheet is built in the
 * result callback of runInBackground, which may receive a response object or some other value on
 * failure.
 */
package X6;

import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import Q5.CloseListener;
import api.ApiClient;
import dialogs.CloseCallback;
import dialogs.DialogUtils;
import functions.Callback;
import prefs.PrefsStore;
import s9.ButtonFactory;

/** Dispatcher: RepaymentPlanActivity 0 the payment records (GET /repayment/records) in a sheet; 1 the editor for a new plan. */
public final class PageAction implements Callback {
    private final RepaymentPlanActivity act;
    private final int n;

    public PageAction(RepaymentPlanActivity act, int n) {
        this.act = act;
        this.n = n;
    }

    @Override
    public Object invoke() {
        switch (n) {
            case 0:
                // The token is read on the calling thread and captured by the background lambda.
                String token = PrefsStore.G(act, "flutter.auth_token");
                act.runInBackground(() -> ApiClient.request(0, "/repayment/records", token), result -> {
                    // Anything but a JSON object leaves data null, which shows the load-failure
                    // message. The response code is not checked here, only that data and records
                    // exist.
                    JSONObject data = result instanceof JSONObject ? ((JSONObject) result).optJSONObject("data") : null;
                    JSONArray records = data == null ? null : data.optJSONArray("records");
                    Palette t = act.palette;
                    LinearLayout list = InsetsControllerBase.a(act);
                    int pad = InsetsControllerBase.c(act, 16);
                    list.setPadding(pad, pad, pad, pad);
                    // A null records array and an empty one get different centred messages.
                    if (records == null) list.addView(InsetsControllerBase.m(act, "还款记录加载失败", 14f, t.f, 17, 0));
                    else if (records.length() == 0) list.addView(InsetsControllerBase.m(act, "暂无还款记录", 14f, t.f, 17, 0));
                    // The null check repeats the one above so the loop is skipped when loading
                    // failed.
                    for (int i = 0; records != null && i < records.length(); i++) {
                        JSONObject r = records.optJSONObject(i);
                        LinearLayout row = InsetsControllerBase.j(act);
                        row.setPadding(0, InsetsControllerBase.c(act, 8), 0, InsetsControllerBase.c(act, 8));
                        // The text holds the paid time, plan name and period, e.g. period 3 shows
                        // as "第3期". It takes the free width, leaving the bold amount at the right
                        // edge.
                        row.addView(InsetsControllerBase.m(act, r.optString("paid_at") + " · " + r.optString("name") + " 第" + r.optInt("period") + "期", 13f, t.e, 0, 0), InsetsControllerBase.n());
                        row.addView(InsetsControllerBase.l(act, "¥" + InsetsControllerBase.g(r.optDouble("amount")), 13f, t.e, true, 0));
                        list.addView(row);
                    }
                    // The one-slot array lets the CloseListener, which must exist before O
                    // returns, reach the handle that O gives back. The slot is filled by this
                    // assignment.
                    CloseCallback[] close = new CloseCallback[1];
                    close[0] = DialogUtils.O(act, ButtonFactory.B(act, t, "还款记录", new CloseListener(close, 6)), list, null, 0, t.c, 0, false, 0, 0.8f);
                    return null;
                });
                break;
            case 1: act.showPlanEditor(null); break;
        }
        return null;
    }
}
