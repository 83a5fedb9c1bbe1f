// Stand-in for androidx.core's WindowInsetsCompat (androidx is not on Maven Central).
package androidx.core.view;

import android.graphics.Insets;
import android.view.WindowInsets;

/** androidx's insets wrapper over the platform's WindowInsets (API 30+ types). */
public class WindowInsetsCompat {
    private final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return insets.getInsets(typeMask);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public static final class Type {
        private Type() {
        }

        public static int navigationBars() { return WindowInsets.Type.navigationBars(); }

        public static int statusBars() { return WindowInsets.Type.statusBars(); }

        public static int systemBars() { return WindowInsets.Type.systemBars(); }
    }
}
