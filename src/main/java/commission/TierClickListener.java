/*
 * Handles a click on one tier row: kind 0 opens the edit dialog for that tier. Any other kind
 * posts the tier's id to the delete endpoint through DatePickerCallback.post, which reloads the
 * list on success.
 */
package commission;

import android.view.View;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import org.json.JSONObject;

/** A tier row: 0 edit, 1 delete (POST /commission/tiers/delete {id}). */
public final class TierClickListener implements View.OnClickListener {
    private final CommissionRuleActivity activity;
    private final CommissionTier tier;
    private final int kind;

    public TierClickListener(CommissionRuleActivity activity, CommissionTier tier, int kind) {
        this.activity = activity;
        this.tier = tier;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.showTierEditDialog(tier, null, null);
            return;
        }
        // put can throw JSONException; if it does, the click is dropped without any message.
        try {
            DatePickerCallback.post(activity, "/commission/tiers/delete", new JSONObject().put("id", tier.id), null);
        } catch (Exception ignored) {
        }
    }
}
