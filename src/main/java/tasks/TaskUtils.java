/*
 * Thin forwarders to DrawableUtils for starting a background thread and for closing a Closeable
 * with a pending cause.
 */
package tasks;

import java.io.Closeable;

import drawables.DrawableUtils;

public final class TaskUtils {
    public static Thread startThread(int mask, Runnable block, Object marker) { return DrawableUtils.runAsync(mask, block, marker); }

    public static void closeFinally(Closeable c, Throwable cause) { DrawableUtils.closeFinally(c, cause); }
}
