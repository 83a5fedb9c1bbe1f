/*
 * Closes the Activity passed as target on any click; the kind argument is not stored, so every
 * instance acts the same way.
 */
package actions;

import android.app.Activity;
import android.view.View;

/** Screen clicks: 28 closes WithdrawActivity (back). */
public final class ScreenAction implements View.OnClickListener {
    private final Object target;

    public ScreenAction(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ((Activity) target).finish();
    }
}
