/*
 * Closes the activity held as target when n is 9, and does nothing for other numbers; case 9
 * requires target to be an Activity.
 */
package listeners;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 9 TextExtractResultActivity's toolbar back closes the screen. */
public final class ContextHolder implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ContextHolder(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 9:
                ((Activity) target).finish();
                break;
        }
    }
}
