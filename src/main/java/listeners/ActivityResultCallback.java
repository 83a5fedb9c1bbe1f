/*
 * Pads the view from the window insets for case 21 only, then returns the insets unconsumed so
 * child views still receive them.
 */
package listeners;

import android.view.View;
import android.view.WindowInsets;

/** Window-insets listener: 21 keeps ImageVerticalStitchActivity's bottom panel above the navigation bar. */
public final class ActivityResultCallback implements View.OnApplyWindowInsetsListener {
    private final int n;

    public ActivityResultCallback(int n, Object target) {
        this.n = n;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // The false and true flags go to pad as they stand; for any other n the view's padding is
        // left alone.
        if (n == 21) A.InsetsListener.pad(v, insets, false, true);
        return insets;
    }
}
