package f0;

import android.view.WindowInsets;

/** WindowInsetsCompat's implementation as called: getInsets(typeMask) gives the insets of those types (same bits as WindowInsets.Type). */
public final class WindowInsetsCompatImpl {
    private final WindowInsets insets;

    WindowInsetsCompatImpl(WindowInsets insets) {
        this.insets = insets;
    }

    public Insets getInsets(int typeMask) {
        return new Insets(insets.getInsets(typeMask));
    }

    public static final class Insets {
        public final int left, top, right, bottom;

        Insets(android.graphics.Insets i) {
            left = i.left;
            top = i.top;
            right = i.right;
            bottom = i.bottom;
        }
    }
}
