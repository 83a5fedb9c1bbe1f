package e7;

import android.view.Window;

/** Window helper: whether the decor view fits inside the system bars. */
public final class c_2 {
    public static void Q(Window window, boolean decorFitsSystemWindows) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows);
    }
}
