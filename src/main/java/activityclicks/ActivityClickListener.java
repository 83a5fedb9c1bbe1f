/*
 * Finishes the given Activity on any click; the n argument is not stored, so every instance acts
 * the same way.
 */
package activityclicks;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 10 closes BeginnerGuideActivity. */
public final class ActivityClickListener implements View.OnClickListener {
    private final Activity activity;

    public ActivityClickListener(int n, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
