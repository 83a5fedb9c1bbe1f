/*
 * Passes text styling straight through to LayoutHelper.style and returns its GradientDrawable to
 * the caller.
 */
package o1;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public final class TextViewStyler {

    public static GradientDrawable applyStyle(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
}
