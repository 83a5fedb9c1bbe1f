/*
 * Handles clicks that carry a list position for several screens. n picks the screen, target is
 * cast to that screen's activity, and index is the row or tab. Cases 13, 6 and 24 remove an entry
 * and redraw, case 17 only selects a tab, and any other n does nothing.
 */
package b8;

import android.view.View;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;
import com.dorvitra.master.ui.tools.batchrenamereplace.BatchRenameReplaceActivity;

/**
 * Click dispatcher carrying a position: 13 removes BadmintonFeeActivity's shuttle entry, 24 a batch-rename rule,
 * 17 selects ImageRoundedCornersActivity's tab, 6 removes a row of EngFeeCalcActivity's bill of quantities.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;
    private final int n;

    public ItemClickListener(Object target, int index, int n) {
        this.target = target;
        this.index = index;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 13: {
                BadmintonFeeActivity a = (BadmintonFeeActivity) target;
                // index is fixed when the listener is made. Removing shifts every later entry down
                // by one, so the cards are rendered again before the fee is recalculated.
                a.shuttleEntries.remove(index);
                a.renderShuttleCards();
                a.scheduleCalculate();
                break;
            }
            case 17:
                ((com.dorvitra.master.ui.tools.imageroundedcorners.ImageRoundedCornersActivity) target).selectTab(index);
                break;
            case 6: {
                com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity a = (com.dorvitra.master.ui.tools.engfee.EngFeeCalcActivity) target;
                // Both the rows and the result are redrawn, because removing a row changes the
                // totals.
                a.state.rows.remove(index);
                a.renderContent();
                a.renderResult();
                break;
            }
            case 24: {
                BatchRenameReplaceActivity a = (BatchRenameReplaceActivity) target;
                // Removal by position means index must still match the rule's place in the list
                // when clicked.
                a.rules.remove(index);
                a.refreshContent();
                break;
            }
        }
    }
}
