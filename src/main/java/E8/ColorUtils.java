package E8;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour values: ARGB longs as int colours, and shades of the app's accent colour.
 * Other names of this helper (graphics.ColorTools, common.Colors, ...) extend it, so its statics serve them.
 */
public class ColorUtils {
    public static final int DEFAULT_ACCENT = -15042305;
    // The accent colour set on the personalisation screen; customAccent says whether the user chose one.
    public static int accent = DEFAULT_ACCENT;
    public static boolean customAccent;
    public static int accentColor = DEFAULT_ACCENT;
    public static int defaultColor = DEFAULT_ACCENT;
    public static final int ACCENT = DEFAULT_ACCENT;

    protected ColorUtils() {
    }

    /** An ARGB value written as an unsigned long (0xFF1A6EFFL) as an int colour. */
    public static int toColorInt(long argb) { return (int) argb; }

    public static int toColor(long argb) { return (int) argb; }

    public static int color(long argb) { return (int) argb; }

    public static int fromLong(long argb) { return (int) argb; }

    public static int argb(long argb) { return (int) argb; }

    public static int fromArgb(long argb) { return (int) argb; }

    public static int parseColor(long argb) { return (int) argb; }

    public static int j(long argb) { return (int) argb; }

    public static int colorOf(long argb) { return (int) argb; }

    public static int toArgb(long argb) { return (int) argb; }

    public static int getColor(long argb) { return (int) argb; }

    public static int ofArgb(long argb) { return (int) argb; }

    public static int colorInt(long argb) { return (int) argb; }

    public static int solidColor(long argb) { return (int) argb; }

    public static int getColorOf(long argb) { return (int) argb; }

    /** The accent in use: the chosen one, else the default. */
    public static int accentColor(Context context) { return accent; }

    /** "#RRGGBB" or "#AARRGGBB". */
    public static int parseColor(String color) { return Color.parseColor(color); }

    /**
     * A shade of the accent: the default colour given while the user has chosen no accent, otherwise
     * for shade 3 the accent itself, 2 the accent lightened, 1 a faint tint of it (a deep one when dark).
     */
    public static int themed(int shade, long defaultArgb, boolean dark) {
        if (!customAccent) {
            return (int) defaultArgb;
        }
        switch (shade) {
            case 1:
                return dark ? blend(accent, Color.BLACK, 0.8f) : blend(accent, Color.WHITE, 0.9f);
            case 2:
                return blend(accent, Color.WHITE, 0.25f);
            default:
                return accent;
        }
    }

    public static int resolveColor(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    public static int shade(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    public static int e(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    public static int adjustedColor(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    public static int themedColor(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    public static int colorVariant(int shade, long defaultArgb, boolean dark) { return themed(shade, defaultArgb, dark); }

    /** The accent shade with the given alpha (0..255), for outline shadows. */
    public static int shadowColor(int shade, int alpha, long defaultArgb) {
        return (alpha << 24) | (themed(shade, defaultArgb, false) & 0xFFFFFF);
    }

    /** Light accent to accent, for icon badges. */
    public static int[] primaryGradient() {
        return new int[]{themed(2, 4284119807L, false), themed(3, 4282213375L, false)};
    }

    /** Accent to deep accent, for icon badges. */
    public static int[] secondaryGradient() {
        return new int[]{themed(3, 4282213375L, false), themed(3, 4281028594L, false)};
    }

    /** Mixes colour a toward b by t (0 keeps a, 1 gives b), alpha from a. */
    public static int blend(int a, int b, float t) {
        int r = Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t);
        int g = Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t);
        int bl = Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t);
        return Color.argb(Color.alpha(a), r, g, bl);
    }
}
