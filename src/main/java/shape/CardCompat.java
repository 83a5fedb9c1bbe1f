/*
 * Single static pass-through that sends all five arguments unchanged to
 * DrawableUtils.roundedBackground and returns its drawable as is, keeping no state.
 */
package shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import drawables.DrawableUtils;

/** Rounded card background under this name: DrawableUtils.roundedBackground. */
public final class CardCompat {
    public static GradientDrawable createRoundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return DrawableUtils.roundedBackground(v, color, radiusDp, strokeDp, strokeColor); }
}
