/*
 * Static helpers that build a counted label and set a TextView's typeface, colour and gravity.
 */
package textkit;

import android.graphics.Typeface;
import android.widget.TextView;

/** Small text helpers of the bead-pattern screen. */
public final class TextUtils {
    /**
     * e.g. ("珠子", "(", 12, ")") gives "珠子(12)".
     */
    public static String join(String label, String open, int count, String close) {
        return label + open + count + close;
    }

    public static void applyStyle(TextView view, Typeface typeface, int color, int gravity) {
        view.setTypeface(typeface);
        view.setTextColor(color);
        view.setGravity(gravity);
    }
}
