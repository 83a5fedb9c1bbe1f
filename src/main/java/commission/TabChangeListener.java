/*
 * Tab listener that ignores both the new index and the kind; it only calls renderContent, which
 * reads the selected tab itself.
 */
package commission;

import com.dorvitra.master.ui.invite.CommissionRuleActivity;

import functions.Consumer;

/** 1: the 分成规则 / 提现管理 tabs re-render CommissionRuleActivity's content. */
public final class TabChangeListener implements Consumer {
    private final CommissionRuleActivity activity;

    public TabChangeListener(CommissionRuleActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Object accept(Object index) {
        activity.renderContent();
        return null;
    }
}
