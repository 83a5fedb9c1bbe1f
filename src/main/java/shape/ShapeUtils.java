/*
 * Static pass-through to DrawableUtils.roundedBackground with the same five arguments in the same
 * order; nothing is computed or kept here.
 */
package shape;

import drawables.DrawableUtils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeUtils {

    public static GradientDrawable roundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
}
