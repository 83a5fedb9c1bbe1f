package system;

import android.view.Window;

/** The status bar keeps the colour it is given, with no contrast scrim (API 29+). */
public final class StatusBarStyler {
    private StatusBarStyler() {
    }

    public static void apply(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
