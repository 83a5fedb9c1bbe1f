/*
 * Resets one commission rule by posting its id with mode 0 and value 0 to /commission/rules/save.
 * The open dialog is passed to DatePickerCallback.post along with the request. The rule object
 * itself is not changed here.
 */
package textviews;

import android.app.Dialog;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;
import commission.CommissionRule;
import commission.DatePickerCallback;

/** 13: 恢复默认 — the plan rule goes back to mode 0 (POST /commission/rules/save {id, mode 0, value 0}). */
public final class RestoreClickListener implements Function0 {
    private final Dialog dialog;
    private final CommissionRuleActivity activity;
    private final CommissionRule rule;

    public RestoreClickListener(Dialog dialog, CommissionRuleActivity activity, CommissionRule rule, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public Object invoke() {
        try {
            DatePickerCallback.post(activity, "/commission/rules/save", new JSONObject().put("id", rule.id).put("mode", 0).put("value", 0), dialog);
        } catch (Exception ignored) {
        }
        return null;
    }
}
