package listeners;

import android.view.View;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import commission.CommissionRule;

/** Clicks carrying an item: 2 edits CommissionRuleActivity's plan rule. */
public final class IndexedClickListener implements View.OnClickListener {
    private final Object target, item;
    private final int kind;

    public IndexedClickListener(Object target, int kind, Object item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                ((CommissionRuleActivity) target).showTierEditDialog(null, null, (CommissionRule) item);
                break;
        }
    }
}
