/*
 * Finishes the Activity it was built with when clicked; the int argument is ignored and the target
 * must be an Activity.
 */
package R2;

import android.app.Activity;
import android.view.View;

/** 29: back (closes the screen, BookMembersActivity). */
public final class ClickListener implements View.OnClickListener {
    private final Object target;

    public ClickListener(int n, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((Activity) target).finish();
    }
}
