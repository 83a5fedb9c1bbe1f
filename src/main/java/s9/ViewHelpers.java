/*
 * Thin forwarders: each method calls one DrawableUtils or LayoutHelper method, returns its result
 * and adds no logic.
 */
package s9;

import A.LayoutHelper;
import drawables.DrawableUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Closeable;

/** Same helpers as DrawableUtils/LayoutHelper under the ViewHelpers name. */
public final class ViewHelpers {

    public static GradientDrawable roundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
    public static GradientDrawable solidDrawable(int color) { return LayoutHelper.solid(color); }
    /**
     * The arguments are reordered so that weigh receives v first, then w, h and weight.
     */
    public static LinearLayout.LayoutParams applyWeight(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    /**
     * Closing c, together with cause, is left entirely to DrawableUtils.closeFinally.
     */
    public static void closeFinally(Closeable c, Throwable cause) { DrawableUtils.closeFinally(c, cause); }
    /**
     * Passes size, hours, the view and suffix in the same order to LayoutHelper.setCountText.
     */
    public static void setHoursText(float size, int hours, TextView tv, String suffix) { LayoutHelper.setCountText(size, hours, tv, suffix); }
}
