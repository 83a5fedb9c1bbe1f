/*
 * Applies typeface, color and gravity through TextViewStyler.applyStyle and drops the
 * GradientDrawable it returns.
 */
package o1;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextStyleUtils {

    public static void applyStyle(TextView tv, Typeface typeface, int color, int gravity) { TextViewStyler.applyStyle(tv, typeface, color, gravity); }
}
