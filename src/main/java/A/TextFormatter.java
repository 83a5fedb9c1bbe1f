/*
 * Small TextView setters: applyTextStyle sets text, size and gravity through applySizeAndGravity
 * and then the colour; setNumberText hands its arguments to LayoutHelper.setCountText.
 */
package A;

import android.widget.TextView;

public final class TextFormatter {
    public static void setNumberText(int number, String suffix, TextView tv) { LayoutHelper.setCountText(number, suffix, tv); }

    public static void applyTextStyle(TextView tv, CharSequence text, float size, int color, int gravity) {
        applySizeAndGravity(size, gravity, tv, text);
        tv.setTextColor(color);
    }

    public static void applySizeAndGravity(float size, int gravity, TextView tv, CharSequence text) {
        tv.setText(text);
        tv.setTextSize(size);
        tv.setGravity(gravity);
    }
}
