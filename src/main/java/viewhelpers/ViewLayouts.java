/*
 * Static forwarders to LayoutHelper with the arguments reordered. addWithSize takes the size first
 * and the parent last, then calls addIn(parent, child, w, h). styleLabel passes its arguments
 * straight to style and returns its drawable.
 */
package viewhelpers;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import A.LayoutHelper;

/** LayoutHelper's adders and text styling under the names one screen uses. */
public final class ViewLayouts {
    public static LinearLayout.LayoutParams addWithSize(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }

    public static GradientDrawable styleLabel(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
}
