/*
 * Three static forwarders to LayoutHelper for styling, sizing and text. Some take their arguments
 * in a different order than the LayoutHelper method they call.
 */
package o1;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class TextViewUtils {

    public static GradientDrawable applyStyle(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    /**
     * The size and gravity come first here, while LayoutHelper.sizeGravityText receives the same
     * order.
     */
    public static void setup(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    public static void styleText(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
}
