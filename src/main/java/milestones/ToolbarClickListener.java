/*
 * Acts on MilestoneManageActivity's toolbar: n 0 closes the activity, and any other value opens
 * the milestone editor.
 */
package milestones;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import kotlin.jvm.functions.Function0;

/** MilestoneManageActivity's toolbar: 0 back, 1 新增. */
public final class ToolbarClickListener implements Function0 {
    private final MilestoneManageActivity activity;
    private final int n;

    public ToolbarClickListener(MilestoneManageActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // showEditDialog(null) opens the editor with no milestone. The card's edit action passes
        // an existing milestone to the same method instead.
        if (n == 0) activity.finish();
        else activity.showEditDialog(null);
        return null;
    }
}
