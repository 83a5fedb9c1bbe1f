/*
 * Static helpers that configure one property of a view, such as gravity, text colour, background
 * colour, orientation or line spacing, and return fresh LinearLayout params for the caller to
 * apply; the rest are text, string and date formatters. Most methods are aliases that forward to a
 * single core here or in LayoutHelper, so a change to a core changes every alias. Several names
 * are overloaded with different parameter types, and the argument types alone decide which core
 * runs, for example createParams, linearParams, coloredParams, withOrientation, applyParams and
 * withTextColor.
 */
package A2;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** Layout-params helpers; the shared cores are in A.LayoutHelper. */
public final class LayoutParamsHelper {

    // ---- FrameLayout params (w, h, gravity) on a view ----

    public static FrameLayout.LayoutParams setFrameParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    /**
     * Each alias in this group reorders its arguments to LayoutHelper.frame(v, w, h, gravity) and
     * returns what that call returns.
     */
    public static FrameLayout.LayoutParams applyFrameParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams applyGravity(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams applyGravityParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams applyLayout(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    /**
     * applyParams with an int as the third argument lands here.
     */
    public static FrameLayout.LayoutParams applyParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams layout(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams q(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams setFrameLayoutParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }
    public static FrameLayout.LayoutParams setParams(int w, int h, int gravity, View v) { return LayoutHelper.frame(v, w, h, gravity); }

    // ---- gravity then new params (w, h) ----

    public static LinearLayout.LayoutParams gravityParams(int gravity, int w, int h, TextView tv) {
        // The params are created but not attached to tv, so the caller must set them; w and h
        // accept MATCH_PARENT or WRAP_CONTENT as well as pixels.
        tv.setGravity(gravity);
        return new LinearLayout.LayoutParams(w, h);
    }
    public static LinearLayout.LayoutParams A(int gravity, int w, int h, TextView tv) { return gravityParams(gravity, w, h, tv); }
    public static LinearLayout.LayoutParams createCenteredParams(int gravity, int w, int h, TextView tv) { return gravityParams(gravity, w, h, tv); }
    public static LinearLayout.LayoutParams createLinearParams(int gravity, int w, int h, TextView tv) { return gravityParams(gravity, w, h, tv); }
    /**
     * This linearParams overload sets gravity on a TextView; the one taking a LinearLayout goes to
     * LayoutHelper.orient.
     */
    public static LinearLayout.LayoutParams linearParams(int gravity, int w, int h, TextView tv) { return gravityParams(gravity, w, h, tv); }

    /** Callers pass a gravity or a text colour here; a value with alpha bits is a colour. */
    public static LinearLayout.LayoutParams createParams(int gravityOrColor, int w, int h, TextView tv) {
        // Gravity constants use only low bits, so any value with a non-zero top byte is read as a
        // colour: 17 (centre) sets gravity, while 0xFF212121 sets the text colour. A colour whose
        // alpha byte is 0 takes the gravity path.
        if ((gravityOrColor & 0xFF000000) != 0) return colorAndParams(gravityOrColor, w, h, tv);
        return gravityParams(gravityOrColor, w, h, tv);
    }

    // ---- text colour then new params (w, h) ----

    public static LinearLayout.LayoutParams colorAndParams(int color, int w, int h, TextView tv) {
        // Sets only the text colour; the new params carry no margins or weight and are not
        // attached to tv.
        tv.setTextColor(color);
        return new LinearLayout.LayoutParams(w, h);
    }
    public static LinearLayout.LayoutParams applyTextColor(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    public static LinearLayout.LayoutParams colorWithParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    /**
     * coloredParams with a TextView last sets the text colour; the overload taking a View first
     * sets the background colour instead.
     */
    public static LinearLayout.LayoutParams coloredParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    public static LinearLayout.LayoutParams createTextParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    public static LinearLayout.LayoutParams styledParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    public static LinearLayout.LayoutParams textColorParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }
    public static LinearLayout.LayoutParams textParams(int color, int w, int h, TextView tv) { return colorAndParams(color, w, h, tv); }

    // ---- background colour then new params (w, h) ----

    public static LinearLayout.LayoutParams applyColor(View v, int color, int w, int h) {
        // The background colour goes on v itself, while the returned params are new and
        // unattached, as with the text-colour core.
        v.setBackgroundColor(color);
        return new LinearLayout.LayoutParams(w, h);
    }
    public static LinearLayout.LayoutParams setBackgroundAndParams(View v, int color, int w, int h) { return applyColor(v, color, w, h); }
    public static LinearLayout.LayoutParams backgroundParams(View v, int color, int w, int h) { return applyColor(v, color, w, h); }
    public static LinearLayout.LayoutParams colored(View v, int color, int w, int h) { return applyColor(v, color, w, h); }
    /**
     * lineParams, like divider and colorLine further down, is only a background-colour call plus
     * params.
     */
    public static LinearLayout.LayoutParams lineParams(View v, int color, int w, int h) { return applyColor(v, color, w, h); }
    public static LinearLayout.LayoutParams coloredParams(View v, int color, int w, int h) { return applyColor(v, color, w, h); }

    // ---- orientation (and gravity) then new params (w, h) ----

    public static LinearLayout.LayoutParams createParams(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    /**
     * Each alias here passes ll, orientation, gravity, w and h unchanged to LayoutHelper.orient.
     */
    public static LinearLayout.LayoutParams horizontalParams(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams linear(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams linearParams(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams rowParams(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams setupLinearLayout(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams setupRow(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    /**
     * withOrientation with five arguments includes gravity via LayoutHelper.orient; the
     * four-argument overload below sets orientation only.
     */
    public static LinearLayout.LayoutParams withOrientation(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }
    public static LinearLayout.LayoutParams withOrientationAndGravity(LinearLayout ll, int orientation, int gravity, int w, int h) { return LayoutHelper.orient(ll, orientation, gravity, w, h); }

    /**
     * Unlike the orient group, gravity is left as it was; orientation takes
     * LinearLayout.HORIZONTAL or VERTICAL.
     */
    public static LinearLayout.LayoutParams orientedParams(LinearLayout ll, int orientation, int w, int h) {
        ll.setOrientation(orientation);
        return new LinearLayout.LayoutParams(w, h);
    }
    public static LinearLayout.LayoutParams createParamsFor(LinearLayout ll, int orientation, int w, int h) { return orientedParams(ll, orientation, w, h); }
    public static LinearLayout.LayoutParams orientAndCreateParams(LinearLayout ll, int orientation, int w, int h) { return orientedParams(ll, orientation, w, h); }
    public static LinearLayout.LayoutParams sizedParams(LinearLayout ll, int orientation, int w, int h) { return orientedParams(ll, orientation, w, h); }
    public static LinearLayout.LayoutParams withOrientation(LinearLayout ll, int orientation, int w, int h) { return orientedParams(ll, orientation, w, h); }

    // ---- line spacing then new params (w, h) ----

    public static LinearLayout.LayoutParams lineSpacingParams(TextView tv, int extra, float multiplier, int w, int h) {
        tv.setLineSpacing(extra, multiplier);
        return new LinearLayout.LayoutParams(w, h);
    }
    public static LinearLayout.LayoutParams applyLineSpacing(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    public static LinearLayout.LayoutParams lineSpaced(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    public static LinearLayout.LayoutParams lineSpacedParams(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    public static LinearLayout.LayoutParams spacedParams(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    public static LinearLayout.LayoutParams withLineSpacing(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    /**
     * This createParams overload is chosen by a TextView first argument followed by an int and a
     * float.
     */
    public static LinearLayout.LayoutParams createParams(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }
    /**
     * weightedParams sets no weight; it is the same line-spacing call.
     */
    public static LinearLayout.LayoutParams weightedParams(TextView tv, int extra, float multiplier, int w, int h) { return lineSpacingParams(tv, extra, multiplier, w, h); }

    // ---- parent.addView(child, params (w, h)) ----

    public static LinearLayout.LayoutParams addChild(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    /**
     * Each alias here reorders its arguments to LayoutHelper.addIn(parent, child, w, h); the name
     * says nothing of the parent's type, which is whatever the caller passes.
     */
    public static LinearLayout.LayoutParams addMatch(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addScrollToFrame(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addSized(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addToFrame(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addToLinear(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addView(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addViewSized(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addWithParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addWithSize(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    /**
     * applyParams with a ViewGroup as the third argument adds a child; with an int there, it is
     * the frame alias above.
     */
    public static LinearLayout.LayoutParams applyParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams s(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }

    /** (w, h, child, parent, child): the child is passed twice by the callers. */
    public static LinearLayout.LayoutParams addGap(int w, int h, View child, ViewGroup parent, View same) { return LayoutHelper.addIn(parent, child, w, h); }
    /**
     * same is never read; only child, the third argument, is added to parent. This addWithParams
     * differs from the four-argument one by that extra View.
     */
    public static LinearLayout.LayoutParams addWithParams(int w, int h, View child, ViewGroup parent, View same) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addSpacer(int w, int h, View child, ViewGroup parent, View same) { return LayoutHelper.addIn(parent, child, w, h); }

    /**
     * weight is forwarded as addIn's fifth argument; the other weighted alias is identical.
     */
    public static LinearLayout.LayoutParams addWeighted(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWeightedChild(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }

    // ---- size on a view ----

    public static LinearLayout.LayoutParams setSize(View v, int w, int h) { return LayoutHelper.size(v, w, h); }
    public static LinearLayout.LayoutParams setLayoutSize(View v, int w, int h) { return LayoutHelper.size(v, w, h); }
    /**
     * v, despite its one-letter name, forwards to LayoutHelper.size like the two above.
     */
    public static LinearLayout.LayoutParams v(View v, int w, int h) { return LayoutHelper.size(v, w, h); }

    // ---- drawables ----

    /** Text colour, then a fresh drawable for the background. */
    public static GradientDrawable withTextColor(TextView tv, int color) {
        // color is the text colour of tv, not the drawable's: the GradientDrawable is returned
        // with no shape, fill or corner radius, and the caller configures it and sets it as a
        // background.
        tv.setTextColor(color);
        return new GradientDrawable();
    }
    public static GradientDrawable createDrawable(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable createOutlinedDrawable(TextView tv, int color) { return withTextColor(tv, color); }
    /**
     * The rounded, tinted or outlined names do nothing beyond withTextColor; any rounding is up to
     * the caller.
     */
    public static GradientDrawable createRoundBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable createTextBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable createTintedBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable prepareBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable roundedBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable textColorBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable colorAndBackground(TextView tv, int color) { return withTextColor(tv, color); }
    public static GradientDrawable createBackground(TextView tv, int color) { return withTextColor(tv, color); }

    /**
     * Both forward the view and four padding values to LayoutHelper.padded and return the drawable
     * it gives back.
     */
    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable createRoundedPanel(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }

    // ---- text ----

    /** Size (sp), typeface family and style, then text. */
    public static void styleText(float size, int style, TextView tv, String text, String family) {
        // Size is in sp, the default unit of setTextSize(float); style is a Typeface constant such
        // as BOLD, and a null family gives the default family.
        tv.setTextSize(size);
        tv.setTypeface(Typeface.create(family, style));
        tv.setText(text);
    }
    public static void applyText(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }
    public static void applyTextStyle(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }
    /**
     * o is one more alias of styleText, with the same argument order.
     */
    public static void o(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }
    public static void setStyledText(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }
    public static void setTextStyle(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }
    public static void styleTextView(float size, int style, TextView tv, String text, String family) { styleText(size, style, tv, text, family); }

    public static void setJoinedText(String a, String b, String c, TextView tv, float size) {
        // Plain concatenation, so a null part shows as "null": ("Total ", "3", " items") gives
        // "Total 3 items".
        tv.setText(a + b + c);
        tv.setTextSize(size);
    }
    public static void setWrappedText(String a, String b, String c, TextView tv, float size) { setJoinedText(a, b, c, tv, size); }
    /**
     * The two-part forms pass "" as the third part.
     */
    public static void setLabeledText(String a, String b, TextView tv, float size) { setJoinedText(a, b, "", tv, size); }
    public static void setJoinedText(String a, String b, TextView tv, float size) { setJoinedText(a, b, "", tv, size); }
    /**
     * String.valueOf turns a and b into text, so 5 and null give "5" and "null".
     */
    public static void setPrefixedText(String prefix, Object a, Object b, TextView tv, float size) { setJoinedText(prefix, String.valueOf(a), String.valueOf(b), tv, size); }

    public static String textOf(TextView tv) { return tv.getText().toString(); }
    public static String getText(TextView tv) { return textOf(tv); }
    /**
     * trim removes only leading and trailing whitespace, so "  a b  " becomes "a b".
     */
    public static String trimmedText(EditText tv) { return textOf(tv).trim(); }

    // ---- strings ----

    public static String concat(String a, String b) { return a + b; }
    public static String join(String a, String b) { return a + b; }
    public static String k(String a, String b) { return a + b; }
    /**
     * buildUrl does no encoding or separator handling; it is a + b like its neighbours.
     */
    public static String buildUrl(String a, String b) { return a + b; }
    public static String wrap(String a, String b) { return a + b; }

    /** s1 + a + s2 + b + s3 */
    public static String concat(int a, int b, String s1, String s2, String s3) { return s1 + a + s2 + b + s3; }
    /**
     * For example (3, 10, "", "/", "") gives "3/10"; each alias here keeps concat's argument
     * order.
     */
    public static String formatCounter(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }
    public static String formatCounts(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }
    public static String formatFraction(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }
    public static String joinNumbers(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }
    public static String joinRange(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }
    /**
     * faceFileName follows the same pattern and adds no extension of its own.
     */
    public static String faceFileName(int a, int b, String s1, String s2, String s3) { return concat(a, b, s1, s2, s3); }

    public static StringBuilder appendParts(StringBuilder sb, int a, String b, int c, String d) {
        // Appends in the order a, b, c, d and returns sb itself, so (2, "/", 5, " pages") on an
        // empty builder gives "2/5 pages".
        return sb.append(a).append(b).append(c).append(d);
    }

    /** String.format(format, first count args) + suffix */
    public static String formatNumber(Object[] args, int count, String format, String suffix) {
        // Arrays.copyOf keeps the first count arguments, padding with null when count exceeds the
        // array and throwing when it is negative; ({3.14159}, 1, "%.2f", " MB") gives "3.14 MB" in
        // a locale with a dot as the decimal separator.
        return String.format(format, Arrays.copyOf(args, count)) + suffix;
    }
    public static String formatUnit(Object[] args, int count, String format, String suffix) { return formatNumber(args, count, format, suffix); }
    public static String formatWithSuffix(Object[] args, int count, String format, String suffix) { return formatNumber(args, count, format, suffix); }

    /**
     * time is in epoch milliseconds; label is never read, and the format's own pattern and time
     * zone decide the output.
     */
    public static String formatDate(long time, SimpleDateFormat format, String label) { return format.format(new Date(time)); }
    public static String formatChecked(long time, SimpleDateFormat format, String label) { return formatDate(time, format, label); }

    /**
     * Only locale and text are used; name, same and label are ignored. The locale matters: in
     * Turkish, "I" lowers to a dotless i.
     */
    public static String toLowerCase(Locale locale, String name, String text, Locale same, String label) { return text.toLowerCase(locale); }
    public static String lowerCase(Locale locale, String name, String text, Locale same, String label) { return text.toLowerCase(locale); }

    /** Appends the (label, value) pair to rows. */
    public static void addDetailRow(String label, String value, ArrayList rows) {
        // Stored as a kotlin.Pair of (label, value) in a raw ArrayList, so nothing checks the
        // list's element type.
        rows.add(new kotlin.Pair(label, value));
    }
    /** Appends the (label, value) pair, as addDetailRow does. */
    public static void addPair(String label, String value, ArrayList rows) { rows.add(new kotlin.Pair(label, value)); }

    /** Text colour, then fresh LinearLayout params of the given size. */
    public static LinearLayout.LayoutParams withTextColor(int color, int w, int h, TextView tv) {
        // This withTextColor overload returns LinearLayout params; the two-argument one above
        // returns a GradientDrawable.
        tv.setTextColor(color);
        return new LinearLayout.LayoutParams(w, h);
    }

    /**
     * create, divider and colorLine set the background colour through applyColor.
     */
    public static LinearLayout.LayoutParams create(View v, int color, int w, int h) { return applyColor(v, color, w, h); }

    /**
     * u forwards to LayoutHelper.addIn, like the add group above.
     */
    public static LinearLayout.LayoutParams u(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams divider(View v, int color, int w, int h) { return applyColor(v, color, w, h); }
    public static LinearLayout.LayoutParams colorLine(View v, int color, int w, int h) { return applyColor(v, color, w, h); }

    /**
     * Despite the $default suffix, no default values are filled in; all four arguments go to addIn
     * as given.
     */
    public static LinearLayout.LayoutParams attachView$default(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
}
