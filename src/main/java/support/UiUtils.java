package support;

import android.view.Window;

/** PhotoColorsActivity's small helpers. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Paints the status and navigation bars in color. */
    public static void applyBarColor(int color, Window window) {
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    /** Where an item of size inner starts when centred in space of size outer that begins at start. */
    public static float centerOffset(float outer, float inner, float divisor, float start) {
        return start + (outer - inner) / divisor;
    }
}
