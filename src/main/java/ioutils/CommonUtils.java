/*
 * Each method passes its arguments unchanged to the matching DrawableUtils method and returns its
 * result, so all behaviour on null or failing input comes from DrawableUtils.
 */
package ioutils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.io.Closeable;

import drawables.DrawableUtils;

/** Another name of drawables.DrawableUtils' closing, bordered-background and init helpers. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void init(Context context) { DrawableUtils.init(context); }

    public static void closeFinally(Closeable c, Throwable cause) { DrawableUtils.closeFinally(c, cause); }

    /**
     * This is the one method whose name differs from its target, borderedBackground.
     */
    public static GradientDrawable createBorderedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.borderedBackground(v, color, radiusDp, strokeDp, strokeColor); }
}
