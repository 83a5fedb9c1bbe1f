/*
 * Thin forwarders. Four names each just ask the view to have window insets dispatched again, and
 * three hand layout-parameter building to LayoutHelper and TextStyler.
 */
package compat;

import A.LayoutHelper;
import styling.TextStyler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Insets requests and a few layout helpers. */
public final class ViewGroupHelper {

    /**
     * All four of these calls do the same thing and differ only in name.
     */
    public static void requestApplyInsets(View v) { v.requestApplyInsets(); }
    public static void requestInsets(View v) { v.requestApplyInsets(); }
    public static void refreshInsets(View v) { v.requestApplyInsets(); }
    public static void applyTo(View v) { v.requestApplyInsets(); }

    /**
     * parent and child come last here but are passed first to LayoutHelper.addIn.
     */
    public static LinearLayout.LayoutParams addWithWeight(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams weightedParams(LinearLayout ll, int orientation, int w, int h, float weight) { return TextStyler.weightedParams(ll, orientation, w, h, weight); }
    public static LinearLayout.LayoutParams setScaleTypeAndParams(ImageView iv, ImageView.ScaleType scaleType, int w, int h) { return TextStyler.setupImage(iv, scaleType, w, h); }
}
