package common;

import A.LayoutHelper;
import styling.TextStyler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Insets, elevation and size helpers. */
public final class ViewHelper {

    /** Keeps the view's bottom padding above the system bars. */
    public static void applyInsets(View v) {
        final int bottom = v.getPaddingBottom();
        v.setOnApplyWindowInsetsListener((view, insets) -> {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom + insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /** Keeps the view's bottom margin at offset above the system bars. */
    public static void applyOffset(View v, int offset) {
        v.setOnApplyWindowInsetsListener((view, insets) -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).bottomMargin = offset + insets.getSystemWindowInsetBottom();
                view.setLayoutParams(lp);
            }
            return insets;
        });
    }

    /** Elevation in px (the callers convert from dp). */
    public static void setElevationDp(View v, int elevation) { v.setElevation(elevation); }

    public static LinearLayout.LayoutParams setBackgroundAndSize(View v, int color, int w, int h) { return TextStyler.styleDivider(v, color, w, h); }
}
