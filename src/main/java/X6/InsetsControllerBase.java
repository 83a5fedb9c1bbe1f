/*
 * Builds the views of the repayment plan screens: linear layouts, layout params, rounded
 * backgrounds, text views and framed input boxes, plus helpers that format amounts and dates.
 * Sizes are given in dp and turned into pixels through LayoutHelper.dp. An input row made by d
 * keeps its EditText as the row's tag, so callers pass the row itself to text to read what was
 * typed. The two must be used as a pair.
 */
package X6;

import A.LayoutHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Repayment plan view kit. Colours: a accent, b paid (green), c overdue (red), d due soon (orange), e overdue row. */
public final class InsetsControllerBase {
    public static final int a = 0xFF4C7CF6, b = 0xFF1FA971, c = 0xFFF04B4B, d = 0xFFFF9500, e = 0xFFFFF3F2;

    public static LinearLayout a(Context context) {
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.VERTICAL);
        return v;
    }

    public static LinearLayout j(Context context) {
        LinearLayout v = new LinearLayout(context);
        v.setOrientation(LinearLayout.HORIZONTAL);
        return v;
    }

    /**
     * Converts dp to pixels through LayoutHelper. The paddings and sizes in this class go through
     * it, so they scale with screen density.
     */
    public static int c(Context context, int dp) {
        return LayoutHelper.dp(context, dp);
    }

    /** "yyyy-MM-dd" as "M月d日"; other text as it is. */
    public static String b(String date) {
        if (date == null) return "";
        try {
            // Parses with a US-locale pattern and reprints the month and day with Chinese
            // characters, dropping leading zeros. Only the leading part of the text must match the
            // pattern. Text that fails to parse comes back unchanged.
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException ex) {
            return date;
        }
    }

    public static String g(double amount) {
        // Two decimals with thousands grouping in the default locale's symbols, e.g. 1234.5
        // becomes "1,234.50" and 500 becomes "500.00". A new DecimalFormat is made on each call.
        return new DecimalFormat("#,##0.00").format(amount);
    }

    public static LinearLayout.LayoutParams f() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); }
    /**
     * Zero width with weight 1, so the view takes whatever width its fixed-size siblings leave in
     * the row.
     */
    public static LinearLayout.LayoutParams n() { return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f); }
    public static LinearLayout.LayoutParams o() { return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); }

    /** A blank of w by h dp. */
    public static View k(Context context, int w, int h, int mask) {
        View v = new View(context);
        // Only w and h are used, and both become pixels through c.
        v.setLayoutParams(new LinearLayout.LayoutParams(c(context, w), c(context, h)));
        return v;
    }

    public static GradientDrawable h(Context context, int color, float radiusDp) {
        return LayoutHelper.rounded(context, color, radiusDp, 0, 0);
    }

    /** A card background with a 1dp border. */
    public static GradientDrawable i(Context context, int color, int stroke) {
        // Uses the same rounded helper as h, with the radius fixed at 14 dp. It passes 1 and
        // stroke in the two slots that h leaves at 0.
        return LayoutHelper.rounded(context, color, 14, 1, stroke);
    }

    public static TextView l(Context context, String text, float size, int color, boolean bold, int gravity) {
        // Builds the plain text view through m, then only adds bold.
        TextView v = m(context, text, size, color, gravity, 0);
        if (bold) v.setTypeface(Typeface.DEFAULT_BOLD);
        return v;
    }

    public static TextView m(Context context, String text, float size, int color, int gravity, int mask) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextSize(size);
        v.setTextColor(color);
        // Gravity 0 keeps the TextView default. Callers pass 0 for start-aligned text and 17
        // (Gravity.CENTER) for centred messages.
        if (gravity != 0) v.setGravity(gravity);
        return v;
    }

    /** An input box with an optional prefix; the EditText is the row's tag (see text). */
    public static LinearLayout d(Context context, Palette t, String hint, String value, boolean number, String prefix) {
        LinearLayout row = j(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only. The row's fixed 48 dp height and its centre-vertical gravity
        // place the content.
        row.setPadding(c(context, 14), 0, c(context, 14), 0);
        row.setBackground(h(context, t.d, 10f));
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, c(context, 48)));
        // The prefix gets a trailing space and the hint colour, and sits before the input.
        if (prefix != null) row.addView(m(context, prefix + " ", 15f, t.f, 0, 0));
        EditText input = new EditText(context);
        // Clearing the EditText's own background lets the row's rounded field colour show through.
        input.setBackground(null);
        input.setHint(hint);
        input.setHintTextColor(t.f);
        input.setTextColor(t.e);
        input.setTextSize(15f);
        input.setSingleLine(true);
        // Number boxes accept digits with a decimal point. No signed flag is set, so this input
        // type does not take negative numbers.
        if (number) input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        if (value != null) input.setText(value);
        // n() gives the input the width left after the prefix.
        row.addView(input, n());
        // text() reads this tag back, so any change to it breaks every caller of text.
        row.setTag(input);
        return row;
    }

    /** The trimmed text of a box made by d. */
    public static String text(View box) {
        // The cast throws if the view was not built by d. The result is trimmed, so input of only
        // spaces reads as empty.
        return ((EditText) box.getTag()).getText().toString().trim();
    }
}
