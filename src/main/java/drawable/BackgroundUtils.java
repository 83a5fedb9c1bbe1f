package drawable;

import A.LayoutHelper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Row and card backgrounds: padding set on the view, a fresh drawable back. */
public final class BackgroundUtils {
    private BackgroundUtils() {
    }

    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }

    /** Colour, corner radius (dp), stroke width (dp), stroke colour. */
    public static GradientDrawable roundedBackground(View v, int color, int radiusDp, int strokeDp, int strokeColor) { return LayoutHelper.rounded(v.getContext(), color, radiusDp, strokeDp, strokeColor); }
}
