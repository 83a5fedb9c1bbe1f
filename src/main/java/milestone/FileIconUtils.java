/*
 * Loads the milestones on a background thread through Milestone.list and wraps each one as a
 * ButtonSize timeline entry. It then hands the finished list to renderMilestones on the UI thread.
 */
package milestone;

import com.dorvitra.master.ui.profile.MilestoneActivity;

import milestones.Milestone;

import java.util.ArrayList;

/** Background task: 0 loads MilestoneActivity's timeline and renders it. */
public final class FileIconUtils implements Runnable {
    private final MilestoneActivity activity;

    public FileIconUtils(MilestoneActivity activity, int n) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<ButtonSize> list = new ArrayList<>();
        for (Milestone m : Milestone.list(activity)) list.add(new ButtonSize(m));
        // Views may only be touched on the UI thread, so the render is posted there. When the
        // server can't be read, Milestone.list gives an empty list, and an empty timeline is
        // rendered.
        activity.runOnUiThread(() -> activity.renderMilestones(list));
    }
}
