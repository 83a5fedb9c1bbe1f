/*
 * Static helper with no instances that installs the given listener on a view, replacing any
 * earlier one.
 */
package insets;

import android.view.View;

/** Sets a view's window-insets listener. */
public final class InsetsListeners {
    private InsetsListeners() {
    }

    public static void set(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
