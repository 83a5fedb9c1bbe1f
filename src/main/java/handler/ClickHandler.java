/*
 * Click listener that finishes the Activity given as target for case 12; any other case number
 * does nothing.
 */
package handler;

import android.app.Activity;
import android.view.View;

/** Click dispatcher: 12 DishDetailActivity's back button closes it. */
public final class ClickHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 12) ((Activity) target).finish();
    }
}
