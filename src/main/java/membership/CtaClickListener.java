package membership;

import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

/** MembershipDetailActivity's buy button (cases 0 and 1 alike): the payment chooser, unless at the top level or paying. */
public final class CtaClickListener implements View.OnClickListener {
    private final boolean maxLevel;
    private final MembershipDetailActivity a;

    public CtaClickListener(boolean maxLevel, MembershipDetailActivity a, int n) {
        this.maxLevel = maxLevel;
        this.a = a;
    }

    @Override
    public void onClick(View v) {
        if (!maxLevel && !a.paying) a.showPaymentChooser();
    }
}
