/*
 * Fetches the milestones through Milestone.list on a background thread and passes them to
 * MilestoneManageActivity.showMilestones.
 */
package milestones;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import java.util.ArrayList;

/** Background task: 1 loads MilestoneManageActivity's list and shows it. */
public final class LoadTask2 implements Runnable {
    private final MilestoneManageActivity activity;

    public LoadTask2(MilestoneManageActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<Milestone> list = Milestone.list(activity);
        // The list is handed over on the UI thread. It may be empty when the fetch failed.
        activity.runOnUiThread(() -> activity.showMilestones(list));
    }
}
