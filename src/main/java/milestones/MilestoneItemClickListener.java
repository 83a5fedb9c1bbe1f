/*
 * Acts on one milestone card's buttons, chosen by n: 0 toggles its published state, 1 opens the
 * editor, and any other value starts UploadTask with case 28 on a new thread.
 */
package milestones;

import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import kotlin.jvm.functions.Function0;
import tasks.UploadTask;

/** A milestone card's actions: 0 publish / unpublish, 1 edit, 2 delete. */
public final class MilestoneItemClickListener implements Function0 {
    private final MilestoneManageActivity activity;
    private final Milestone m;
    private final int n;

    public MilestoneItemClickListener(MilestoneManageActivity activity, Milestone m, int n) {
        this.activity = activity;
        this.m = m;
        this.n = n;
    }

    @Override
    public Object invoke() {
        // Milestone's fields are final, so the toggle builds a copy with the same id, title,
        // content and date and the flag flipped, and saves that copy.
        if (n == 0) activity.saveMilestone(new Milestone(m.id, m.title, m.content, m.date, !m.published));
        else if (n == 1) activity.showEditDialog(m);
        else new Thread(new UploadTask(m, null, activity, 28)).start();
        return null;
    }
}
