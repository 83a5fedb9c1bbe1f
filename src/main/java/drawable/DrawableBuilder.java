/*
 * Static forwards to LayoutHelper. padded calls LayoutHelper.padded and x calls
 * LayoutHelper.style, each with the same arguments, and each returns the drawable from that call.
 */
package drawable;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

public final class DrawableBuilder {

    public static GradientDrawable padded(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable x(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
}
