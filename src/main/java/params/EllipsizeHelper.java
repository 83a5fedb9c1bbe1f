/*
 * Builds ellipsizing layout parameters by passing the text view, truncation side, width and height
 * unchanged to TextStyler.ellipsizeParams.
 */
package params;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import styling.TextStyler;

public final class EllipsizeHelper {
    public static LinearLayout.LayoutParams ellipsizeParams(TextView tv, TextUtils.TruncateAt where, int w, int h) { return TextStyler.ellipsizeParams(tv, where, w, h); }
}
