/*
 * execute and launch are two names for one call. Both pass mask, block and marker unchanged to
 * DrawableUtils.runAsync and return its Thread.
 */
package s9;

import drawables.DrawableUtils;

public final class BackgroundTasks {
    public static Thread execute(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }
    public static Thread launch(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }
}
