/*
 * Passes rounded-background requests unchanged to DrawableUtils.roundedBackground and returns that
 * drawable.
 */
package drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import drawables.DrawableUtils;

/** DrawableUtils.roundedBackground under the name one screen uses. */
public final class Backgrounds {
    public static GradientDrawable rounded(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
}
