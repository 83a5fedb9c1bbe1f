/*
 * Forwards text styling to LayoutHelper and divider styling to TextStyler, without changing any
 * argument.
 */
package R0;

import A.LayoutHelper;
import styling.TextStyler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text and divider helpers under the ViewStyles name. */
public final class ViewStyles {

    /**
     * applyText and styleText make exactly the same call.
     */
    public static void applyText(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    public static void styleText(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    /**
     * Both divider methods call styleDivider and return its layout params for the given colour,
     * width and height.
     */
    public static LinearLayout.LayoutParams styleDivider(View v, int color, int w, int h) { return TextStyler.styleDivider(v, color, w, h); }
    public static LinearLayout.LayoutParams applyBackgroundAndSize(View v, int color, int w, int h) { return TextStyler.styleDivider(v, color, w, h); }
}
