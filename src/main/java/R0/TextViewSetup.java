/*
 * Forwards text view styling to LayoutHelper: apply takes size, gravity, view and text, and setup
 * also passes a colour.
 */
package R0;

import A.LayoutHelper;

import android.widget.TextView;

public final class TextViewSetup {

    public static void apply(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    public static void setup(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
}
