/*
 * Starts block through DrawableUtils.runAsync with the same mask and marker, and returns its
 * Thread.
 */
package s9;

import drawables.DrawableUtils;

public final class AsyncRunner {
    public static Thread runAsync(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }
}
