/*
 * Case 19 pads the given view by the window insets through A.InsetsListener.pad with flags false,
 * true. It passes the insets on unchanged; any other case does nothing.
 */
package g5;

import android.view.View;
import android.view.WindowInsets;

/** Window-insets listener: 19 keeps ImageRoundedCornersActivity's bottom panel above the navigation bar. */
public final class BottomInsetsListener implements View.OnApplyWindowInsetsListener {
    private final int n;
    private final Object target;

    public BottomInsetsListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (n == 19) A.InsetsListener.pad(v, insets, false, true);
        return insets;
    }
}
