package commission;

import android.app.Dialog;
import android.widget.EditText;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import org.json.JSONObject;

import java.math.BigDecimal;

import E8.DimenUtils;
import E8.ToastType;
import G8.SegmentedTabs;
import kotlin.jvm.functions.Function0;
import api.ApiClient;

/**
 * The edit dialog's 保存: the value as percent ×100 (tab 0, up to two decimals) or cents (tab 1), posted
 * for the tier (POST /commission/tiers/save {id, threshold, mode, value}), the plan rule
 * (/commission/rules/save {id, mode, value}) or the global default (/commission/default {mode, value}).
 */
public final class DatePickerCallback implements Function0 {
    private final EditText thresholdInput, valueInput;
    private final CommissionRuleActivity activity;
    private final SegmentedTabs modeTab;
    private final Dialog dialog;
    private final CommissionTier tier;
    private final CommissionRule rule;

    public DatePickerCallback(EditText thresholdInput, CommissionRuleActivity activity, EditText valueInput, SegmentedTabs modeTab, Dialog dialog, CommissionTier tier, Integer num, CommissionRule rule) {
        this.thresholdInput = thresholdInput;
        this.activity = activity;
        this.valueInput = valueInput;
        this.modeTab = modeTab;
        this.dialog = dialog;
        this.tier = tier;
        this.rule = rule;
    }

    @Override
    public Object invoke() {
        JSONObject body = new JSONObject();
        try {
            int mode = modeTab.selectedIndex == 0 ? 1 : 2;
            long value = new BigDecimal(valueInput.getText().toString().trim()).movePointRight(2).longValueExact();
            if (value <= 0 || mode == 1 && value > 10000) throw new ArithmeticException();
            body.put("mode", mode).put("value", value);
            if (thresholdInput != null) body.put("id", tier == null ? 0 : tier.id).put("threshold", Integer.parseInt(thresholdInput.getText().toString().trim()));
            if (rule != null) body.put("id", rule.id);
        } catch (Exception e) {
            DimenUtils.showToast(activity, "请输入正确的数值", ToastType.WARNING);
            return null;
        }
        post(activity, thresholdInput != null ? "/commission/tiers/save" : rule != null ? "/commission/rules/save" : "/commission/default", body, dialog);
        return null;
    }

    /** POSTs body to path; on success closes the dialog (if any) and reloads, else toasts the server's message. */
    public static void post(CommissionRuleActivity activity, String path, JSONObject body, Dialog dialog) {
        ApiClient.postAsync(activity, path, body, error -> {
            if (error != null) {
                DimenUtils.showToast(activity, error, ToastType.WARNING);
                return;
            }
            if (dialog != null) dialog.dismiss();
            if (activity.segmentTab.selectedIndex == 1) activity.loadRules();
            else activity.loadTiers();
        });
    }
}
