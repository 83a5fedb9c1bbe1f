/*
 * Acts on MilestoneActivity's top-bar taps as a Kotlin no-argument function. The n given at
 * construction picks the action: 0 closes the activity, and any other value starts
 * MilestoneManageActivity.
 */
package milestone;

import android.content.Intent;

import com.dorvitra.master.ui.profile.MilestoneActivity;
import com.dorvitra.master.ui.profile.MilestoneManageActivity;

import kotlin.jvm.functions.Function0;

/** MilestoneActivity's top-bar actions: 0 back, 1 发布 (opens MilestoneManageActivity). */
public final class ChoiceHolder implements Function0 {
    private final MilestoneActivity activity;
    private final int n;

    public ChoiceHolder(MilestoneActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) activity.finish();
        else activity.startActivity(new Intent(activity, MilestoneManageActivity.class));
        // The caller takes no result, so invoke always returns null.
        return null;
    }
}
