/*
 * Selects the report-management tab at the stored index on every click, whatever kind was passed.
 * target must be a ReportManageActivity or the cast fails.
 */
package clicks;

import android.view.View;

import com.dorvitra.master.ui.moderation.ReportManageActivity;

/** Indexed clicks: 6 selects ReportManageActivity's tab. */
public final class IndexClickListener implements View.OnClickListener {
    private final Object target;
    private final int index;

    public IndexClickListener(Object target, int index, int kind) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ((ReportManageActivity) target).selectTab(index);
    }
}
