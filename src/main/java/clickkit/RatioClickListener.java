/*
 * Marks the plan at index as selected on the membership screen and restyles every plan card,
 * passing true only for the card at that index.
 */
package clickkit;

import android.view.View;

import com.dorvitra.master.ui.auth.MembershipDetailActivity;

/** MembershipDetailActivity's plan card (case 2): selects plan index and restyles every card. */
public final class RatioClickListener implements View.OnClickListener {
    private final MembershipDetailActivity a;
    private final int index;

    public RatioClickListener(MembershipDetailActivity a, int index, int n) {
        this.a = a;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        a.selectedIndex = index;
        // Cards are matched to plans by their list position.
        for (int i = 0; i < a.planViews.size(); i++) a.applyCardSelection(a.planViews.get(i), i == index);
    }
}
