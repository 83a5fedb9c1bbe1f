package f0;

import android.view.WindowInsets;

/** androidx's WindowInsetsCompat as called: impl holds the insets by type mask. */
public final class WindowInsetsCompat {
    public final WindowInsetsCompatImpl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        impl = new WindowInsetsCompatImpl(insets);
    }
}
