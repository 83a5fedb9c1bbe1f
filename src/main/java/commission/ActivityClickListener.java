/*
 * Click handler for CommissionRuleActivity chosen by kind: 0 closes the screen, 1 opens the edit
 * dialog with no tier or number, and any other kind opens it numbered one past the current tier
 * count.
 */
package commission;

import android.view.View;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import java.util.List;

/** CommissionRuleActivity's clicks: 0 back, 1 edit the global default, 2 add a tier (numbered after the last). */
public final class ActivityClickListener implements View.OnClickListener {
    private final CommissionRuleActivity activity;
    private final int kind;

    public ActivityClickListener(CommissionRuleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) activity.finish();
        else if (kind == 1) activity.showTierEditDialog(null, null, null);
        else activity.showTierEditDialog(null, ((List<?>) activity.tiers).size() + 1, null);
    }
}
