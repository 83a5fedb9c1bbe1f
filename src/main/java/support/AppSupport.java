/*
 * Forwards context initialisation and close-with-cause handling to DrawableUtils unchanged, adding
 * no logic.
 */
package support;

import android.content.Context;

import java.io.Closeable;

import drawables.DrawableUtils;

public final class AppSupport {
    public static void init(Context context) { DrawableUtils.init(context); }

    public static void closeFinally(Closeable c, Throwable cause) { DrawableUtils.closeFinally(c, cause); }
}
