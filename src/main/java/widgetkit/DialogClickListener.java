/*
 * Case 8 sets paying on the UI thread, then runs the order request on a new thread and hands every
 * outcome back to the UI thread, where paying is cleared and showPaymentResult is called. The
 * status check does not run here. It is stored in DimenUtils.pendingRequest for whatever code
 * handles result 7402, and it reuses the token and order number captured when the order was
 * placed.
 */
package widgetkit;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

import org.json.JSONObject;

import E8.DimenUtils;
import api.ApiClient;
import common.PaymentFailure;
import common.PaymentResult;
import core.Task;
import dialogs.CloseCallback;
import membership.AppInfo;
import membership.MembershipPlan;
import prefs.PrefsStore;

/**
 * MembershipDetailActivity's clicks: 7 opens a bundle app's download address; 8 takes the chosen
 * payment method, closes the sheet and pays for the selected plan. Paying orders the plan from the
 * server and opens the order's payment page for result 7402; when the screen comes back, the
 * pending request asks the server whether the order was paid.
 */
public final class DialogClickListener implements View.OnClickListener {
    private final MembershipDetailActivity a;
    /**
     * For case 7 this is an AppInfo and for case 8 the chosen method string; extra is read only by
     * case 8, as a one-element CloseCallback array.
     */
    private final Object item;
    private final Object extra;
    private final int n;

    public DialogClickListener(MembershipDetailActivity a, Object item, Object extra, int n) {
        this.a = a;
        this.item = item;
        this.extra = extra;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 7:
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.resolve(((AppInfo) item).downloadUrl))));
                break;
            case 8:
                // The method is stored on the activity before the plan check, so it is kept even
                // when no plan is selected.
                a.paymentMethod = (String) item;
                ((CloseCallback[]) extra)[0].dismiss();
                // Without a valid selection the click ends here, with the sheet already closed and
                // nothing ordered.
                if (a.selectedIndex < 0 || a.selectedIndex >= a.getPlans().size()) return;
                MembershipPlan plan = (MembershipPlan) a.getPlans().get(a.selectedIndex);
                // Cleared again on the UI thread, either when the order fails or after the later
                // status check has run.
                a.paying = true;
                new Thread(() -> pay(plan)).start();
                break;
        }
    }

    void pay(MembershipPlan plan) {
        String token = PrefsStore.getString(a, "flutter.auth_token");
        JSONObject answer;
        // Any exception while building or sending the request counts as no answer, which leads to
        // the network-error message.
        try {
            answer = ApiClient.post("/membership/order", token,
                    new JSONObject().put("plan_id", plan.id).put("pay_method", a.paymentMethod));
        } catch (Exception e) {
            answer = null;
        }
        // A reply without a data object counts as a failure, and the reply's message field is the
        // text shown.
        JSONObject order = answer == null ? null : answer.optJSONObject("data");
        String message = answer == null ? "网络异常，请稍后再试" : answer.optString("message");
        a.runOnUiThread(() -> {
            if (order == null) {
                a.paying = false;
                a.showPaymentResult(new PaymentFailure(message), plan);
                return;
            }
            String orderNo = order.optString("order_no");
            DimenUtils.pendingRequest = () -> {
                PaymentResult result;
                try {
                    JSONObject o = ApiClient.request(0, "/membership/order?order_no=" + Uri.encode(orderNo), token).getJSONObject("data");
                    // Only a status of "paid" counts as success; any other status, including a
                    // missing one, is reported as cancelled.
                    result = "paid".equals(o.optString("status")) ? Task.success : Task.cancelled;
                } catch (Exception e) {
                    result = new PaymentFailure("支付结果查询失败");
                }
                PaymentResult r = result;
                a.runOnUiThread(() -> {
                    a.paying = false;
                    a.showPaymentResult(r, plan);
                });
            };
            // The pending check is stored before the payment page opens, so it is already in place
            // when result 7402 comes back.
            a.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.resolve(order.optString("pay_url")))), 7402);
        });
    }
}
