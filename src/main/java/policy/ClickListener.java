/*
 * Finishes the given target, which must be an Activity, when built with n equal to 0. Any other n
 * leaves the click without effect.
 */
package policy;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 0 back button of PrivacyPolicyActivity. */
public final class ClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                ((Activity) target).finish();
                break;
        }
    }
}
