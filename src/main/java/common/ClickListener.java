/*
 * Closes the target activity when its back control is tapped. Any case other than 4 does nothing,
 * and for case 4 target must be an Activity.
 */
package common;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 4 back button of UserAgreementActivity. */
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
            case 4:
                ((Activity) target).finish();
                break;
        }
    }
}
