/*
 * A helper that cannot be instantiated and passes a TextView's typeface, colour and gravity
 * unchanged to DrawableUtils.applyStyle.
 */
package textstyle;

import android.graphics.Typeface;
import android.widget.TextView;

import drawables.DrawableUtils;

public final class TextAppearanceUtils {
    private TextAppearanceUtils() {
    }

    public static void setStyle(TextView tv, Typeface typeface, int color, int gravity) {
        DrawableUtils.applyStyle(tv, typeface, color, gravity);
    }
}
