/*
 * Runs CommissionRuleActivity's background loads, chosen by kind. As Function0 it only reports
 * dark mode. As Runnable it fetches one endpoint off the main thread with the saved auth token,
 * then on the UI thread parses the data into the activity's fields and redraws. Kind 1 loads tiers
 * and then chains into loadRules. Kind 2 on the second tab loads withdrawal requests and draws
 * them straight into listContainer. Any other case loads plan rules. A failure replaces the list
 * with the server message or 加载失败.
 */
package commission;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import api.ApiClient;
import prefs.PrefsStore;
import theme.ThemeUtils;

/**
 * CommissionRuleActivity's work: 0 dark mode (lazy); 1 GET /commission/tiers → tiers, defaultRateText,
 * renderContent(), then the rules; 2 GET /commission/rules → rules → renderContent(), or on tab 1
 * GET /commission/withdrawals → the request list with 同意打款 / 拒绝提现.
 */
public final class ActivityCallback implements Function0, Runnable {
    private final CommissionRuleActivity activity;
    private final int kind;

    public ActivityCallback(CommissionRuleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // This path ignores kind and only reports the theme.
        return ThemeUtils.isDarkMode(activity);
    }

    @Override
    public void run() {
        // The selected tab is read on the background thread when run starts, and only kind 2 can
        // pick the withdrawals endpoint.
        boolean withdrawals = kind == 2 && activity.segmentTab.selectedIndex == 1;
        // Any kind other than 1 that is not the withdrawals case falls through to the rules
        // endpoint.
        JSONObject res = get(kind == 1 ? "/commission/tiers" : withdrawals ? "/commission/withdrawals" : "/commission/rules");
        // A missing response and a missing or JSON-null data field are both handled as failure
        // below.
        Object data = res == null ? null : res.opt("data");
        // When a response arrived without data, the server's message is shown; otherwise the text
        // falls back to 加载失败.
        String error = res == null ? "加载失败" : res.optString("message", "加载失败");
        activity.runOnUiThread(() -> {
            // On failure the whole list is replaced by one section title holding the error.
            if (data == null || data == JSONObject.NULL) {
                activity.listContainer.removeAllViews();
                activity.listContainer.addView(activity.createSectionTitle(error));
            } else if (withdrawals) {
                showWithdrawals((JSONArray) data);
            } else if (kind == 1) {
                JSONObject d = (JSONObject) data;
                List<CommissionTier> tiers = new ArrayList<>();
                JSONArray list = d.optJSONArray("tiers");
                // The null check in the loop condition turns a missing tiers array into an empty
                // list instead of stopping.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    CommissionTier t = new CommissionTier();
                    t.id = o.optLong("id");
                    t.threshold = o.optInt("threshold");
                    t.mode = o.optInt("mode");
                    t.value = o.optLong("value");
                    t.label = o.optString("label");
                    tiers.add(t);
                }
                // The fields are set before renderContent so the redraw reads the new tiers and
                // default rate.
                activity.tiers = tiers;
                activity.defaultRateText = d.optString("default_rate");
                activity.renderContent();
                // A tier load always goes on to fetch the rules, so one kind-1 run refreshes both.
                activity.loadRules();
            } else {
                JSONArray list = (JSONArray) data;
                List<CommissionRule> rules = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    CommissionRule r = new CommissionRule();
                    r.id = o.optLong("id");
                    r.name = o.optString("name");
                    r.type = o.optString("type");
                    r.price = o.optString("price");
                    r.mode = o.optInt("mode");
                    r.value = o.optLong("value");
                    rules.add(r);
                }
                activity.rules = rules;
                activity.renderContent();
            }
        });
    }

    JSONObject get(String path) {
        try {
            // Any exception from the request becomes null, which the caller shows as 加载失败.
            return ApiClient.request(0, path, PrefsStore.getString(activity, "flutter.auth_token"));
        } catch (Exception e) {
            return null;
        }
    }

    private void showWithdrawals(JSONArray list) {
        LinearLayout box = activity.listContainer;
        box.removeAllViews();
        // An empty array shows only the placeholder; the loop below then adds nothing.
        if (list.length() == 0) box.addView(activity.createSectionTitle("暂无提现申请"));
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            WithdrawRequest wr = new WithdrawRequest();
            wr.id = o.optLong("id");
            wr.status = o.optInt("status");
            wr.amount = o.optString("amount");
            wr.userName = o.optString("user_name");
            wr.accountName = o.optString("account_name");
            wr.accountNo = o.optString("account_no");
            wr.time = o.optString("time");
            box.addView(activity.createSectionTitle(wr.userName + " · ¥" + wr.amount + " · " + wr.time));
            // Status 0 reads 审核中, 1 reads 已打款, and any other value reads 已拒绝.
            TextView payee = activity.createSectionTitle("支付宝：" + wr.accountName + " " + wr.accountNo + " · " + (wr.status == 0 ? "审核中" : wr.status == 1 ? "已打款" : "已拒绝"));
            box.addView(payee);
            // Only pending requests, status 0, get the approve and reject buttons.
            if (wr.status != 0) continue;
            LinearLayout row = new LinearLayout(activity);
            // wr is a new object on each pass, so each button's lambda keeps its own request; true
            // asks to pay and false to reject.
            row.addView(activity.createDialogButton(-1, activity.accentColor, () -> { activity.showWithdrawConfirm(wr, true); return null; }, "同意打款"));
            row.addView(activity.createDialogButton(activity.secondaryTextColor(), activity.inputBackgroundColor(), () -> { activity.showWithdrawConfirm(wr, false); return null; }, "拒绝提现"));
            box.addView(row);
        }
    }
}
