/*
 * Forwarders for text and divider styling. styleText and setText both call
 * LayoutHelper.textColorGravity. setTextStyle and setupText both call sizeGravityText, taking size
 * and gravity first. styleDivider and colorBlock both call TextStyler.styleDivider and return its
 * layout params, so each pair differs only in name.
 */
package views;

import A.LayoutHelper;
import styling.TextStyler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text and divider helpers under the ViewStyler name. */
public final class ViewStyler {

    public static void styleText(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    public static void setText(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    public static void setTextStyle(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    public static void setupText(float size, int gravity, TextView tv, String text) { LayoutHelper.sizeGravityText(size, gravity, tv, text); }
    public static LinearLayout.LayoutParams styleDivider(View v, int color, int w, int h) { return TextStyler.styleDivider(v, color, w, h); }
    public static LinearLayout.LayoutParams colorBlock(View v, int color, int w, int h) { return TextStyler.styleDivider(v, color, w, h); }
}
