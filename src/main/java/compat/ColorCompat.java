/*
 * Reads a single colour attribute from the context's theme, using the caller's fallback when the
 * theme leaves it unset. The two public calls pick the primary or the secondary text colour.
 */
package compat;

import android.content.Context;
import android.content.res.TypedArray;

/** The theme's primary and secondary text colours, or fallback where the theme sets none. */
public final class ColorCompat {
    private ColorCompat() {
    }

    private static int themed(Context context, int attr, int fallback) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            // Index 0 is the only attribute requested; the array is recycled in finally so it is
            // released even when reading throws.
            return a.getColor(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static int primaryText(Context context, int fallback) { return themed(context, android.R.attr.textColorPrimary, fallback); }

    public static int secondaryText(Context context, int fallback) { return themed(context, android.R.attr.textColorSecondary, fallback); }
}
