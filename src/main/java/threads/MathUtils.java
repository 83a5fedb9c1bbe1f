package threads;

import drawables.DrawableUtils;

public final class MathUtils {
    // The to-do list's "today" view mode (0, 1 or 2), kept across its screens.
    public static int todayMode;

    public static Thread runAsync(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }
}
