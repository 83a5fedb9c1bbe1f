/*
 * Finishes the Activity passed as target when the code is 21, 22 or 24; any other code makes the
 * click do nothing. For those codes the target must be an Activity, or the cast throws.
 */
package K6;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: back buttons, 21 of AboutTboxActivity, 22 of AccountSecurityActivity, 24 of AuthorizedAppsActivity. */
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
            case 21:
            case 22:
            case 24:
                ((Activity) target).finish();
                break;
        }
    }
}
