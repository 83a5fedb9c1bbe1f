package e7;

import android.view.Window;

/** androidx's WindowCompat: whether the decor view fits inside the system bars. */
public final class WindowCompat {
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
