/*
 * Static TextView and list helpers: plain text views, ellipsized layout params from TextStyler,
 * integer parsing of an input, string joining, and trimming a list from its end.
 */
package textviews;

import styling.TextStyler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class TextViewHelper {

    public static TextView createTextView(Context context, String text, float size) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(size);
        return tv;
    }

    public static LinearLayout.LayoutParams ellipsizedParams(TextView tv, TextUtils.TruncateAt where, int w, int h) { return TextStyler.ellipsizeParams(tv, where, w, h); }

    /**
     * Returns null for text that is empty, is not a plain integer, or is outside int range. The
     * text is not trimmed, so " 3" gives null while "12" gives 12.
     */
    public static Integer parseInt(EditText input) {
        try {
            return Integer.valueOf(input.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String concat3(String a, String b, String c) { return a + b + c; }
    public static String concat5(String a, String b, String c, String d, String e) { return a + b + c + d + e; }

    /** Removes the last count items. */
    public static void trimLast(int count, List list) {
        // A count above the list's size just empties the list, and a count of zero or less removes
        // nothing.
        for (int i = 0; i < count && !list.isEmpty(); i++) list.remove(list.size() - 1);
    }
}
