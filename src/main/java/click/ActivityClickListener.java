/*
 * Closes the held activity on click, but only for kind codes 15 and 28. Every other code leaves
 * the click without effect.
 */
package click;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: back buttons (15 LightSalaryMonthlyHoursActivity, 28 NoticeSettingsActivity). */
public final class ActivityClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ActivityClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            // Both codes share one branch, and target must be an Activity here or the cast throws.
            case 15:
            case 28:
                ((Activity) target).finish();
                break;
        }
    }
}
