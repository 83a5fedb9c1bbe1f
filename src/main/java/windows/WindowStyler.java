package windows;

import android.view.Window;

public final class WindowStyler {
    public static void setStatusBarColor(int color, Window window) {
        window.setStatusBarColor(color);
    }

    /** The navigation bar keeps the colour it is given, with no contrast scrim (API 29+). */
    public static void apply(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
