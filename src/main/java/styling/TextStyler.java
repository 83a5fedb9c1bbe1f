/*
 * Groups small view-setup helpers under many interchangeable names. Each group has one core
 * method, or a LayoutHelper call, plus a run of one-line aliases that forward the same arguments,
 * so changing a core changes every alias that calls it. Layout helpers set one property and return
 * the LinearLayout.LayoutParams that LayoutHelper builds, so callers can adjust them further. Text
 * helpers set text, size, typeface and colour or gravity, and the rest build small strings,
 * numbers and drawables. The class holds no state.
 */
package styling;

import A.LayoutHelper;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** Text and layout helpers under the TextStyler name; cores are in A.LayoutHelper. */
public final class TextStyler {

    // ---- parent.addView(child, weighted params) ----

    public static LinearLayout.LayoutParams addWeighted(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    /**
     * Same as addWeighted: every method of this group passes its five arguments to
     * LayoutHelper.addIn with parent and child moved to the front, so the names are
     * interchangeable.
     */
    public static LinearLayout.LayoutParams addFillWeighted(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWeightedChild(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWithWeight(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams arrange(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }

    // ---- weighted params on a view ----

    public static LinearLayout.LayoutParams setWeightedParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    /**
     * Every method from here through r forwards its view and sizes to LayoutHelper.weigh, taking
     * the view last; they differ only in name.
     */
    public static LinearLayout.LayoutParams setWeightParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyLayout(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyLayoutParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyLinearParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeightToFrame(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeightedParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setLinearParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeight(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setFlexParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeight(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeightedLayout(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams weightParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams weightedParams(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    /**
     * q and r are further aliases of the same weigh call with identical arguments.
     */
    public static LinearLayout.LayoutParams q(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams r(int w, int h, float weight, View v) { return LayoutHelper.weigh(v, w, h, weight); }

    /** Text colour plus weighted params. */
    public static LinearLayout.LayoutParams setColorAndWeight(TextView tv, int color, int w, int h, float weight) {
        // The colour is set first, then the params come from LayoutHelper.weigh and are returned
        // unchanged.
        tv.setTextColor(color);
        return LayoutHelper.weigh(tv, w, h, weight);
    }
    /**
     * Each method down to x forwards to setColorAndWeight, so a change there reaches all nine
     * aliases.
     */
    public static LinearLayout.LayoutParams applyColorAndParams(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams applyColorAndWeight(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams colorAndWeight(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams colorWeighted(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams setColorAndLayout(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams setColorAndWeightedLayout(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams styleLabel(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams styleWeighted(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }
    public static LinearLayout.LayoutParams x(TextView tv, int color, int w, int h, float weight) { return setColorAndWeight(tv, color, w, h, weight); }

    /** Orientation on ll, then new weighted params for it. */
    public static LinearLayout.LayoutParams weightedParams(LinearLayout ll, int orientation, int w, int h, float weight) {
        // Unlike the other weighted helpers, this overload builds fresh params without setting
        // them on ll; the caller must pass them to setLayoutParams or addView.
        ll.setOrientation(orientation);
        return new LinearLayout.LayoutParams(w, h, weight);
    }

    // ---- ellipsize with params (w, h) ----

    public static LinearLayout.LayoutParams ellipsizeParams(TextView tv, TextUtils.TruncateAt where, int w, int h) {
        // A TextView ellipsizes only when its text is also limited to one or a few lines, which
        // this helper leaves to the caller.
        tv.setEllipsize(where);
        return LayoutHelper.size(tv, w, h);
    }
    /**
     * ellipsize and ellipsizedParams just forward to ellipsizeParams.
     */
    public static LinearLayout.LayoutParams ellipsize(TextView tv, TextUtils.TruncateAt where, int w, int h) { return ellipsizeParams(tv, where, w, h); }
    public static LinearLayout.LayoutParams ellipsizedParams(TextView tv, TextUtils.TruncateAt where, int w, int h) { return ellipsizeParams(tv, where, w, h); }

    // ---- text ----

    /** Text, size and typeface; the last value is a gravity, or a text colour when it carries alpha bits. */
    public static void style(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) {
        tv.setText(text);
        // setTextSize with a bare float reads the size as scaled pixels (sp).
        tv.setTextSize(size);
        tv.setTypeface(typeface);
        // The alpha byte decides the meaning: 0xFF333333 has alpha bits, so it becomes the text
        // colour, while Gravity.CENTER, 0x11, has none, so it becomes the gravity. A colour with
        // alpha 0 (fully transparent) is therefore treated as a gravity.
        if ((colorOrGravity & 0xFF000000) != 0) tv.setTextColor(colorOrGravity);
        else tv.setGravity(colorOrGravity);
    }
    /**
     * Every method down to z forwards all five arguments to the style above. Names such as
     * applyTextWithColor and applyTextWithGravity do not choose the branch; the value's alpha byte
     * still does.
     */
    public static void apply(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void applyStyle(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void applyText(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void applyTextStyle(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void applyTextWithColor(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void applyTextWithGravity(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void setTextStyle(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void setupText(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void styleButton(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void styleText(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }
    public static void z(TextView tv, String text, float size, Typeface typeface, int colorOrGravity) { style(tv, text, size, typeface, colorOrGravity); }

    /** Text, size and typeface. */
    public static void style(TextView tv, String text, float size, Typeface typeface) {
        // This overload leaves colour and gravity as they were.
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTypeface(typeface);
    }
    /**
     * applyText, styleText, setStyledText and y forward to the four-argument style; Java picks it
     * over the five-argument overloads by argument count.
     */
    public static void applyText(TextView tv, String text, float size, Typeface typeface) { style(tv, text, size, typeface); }
    public static void styleText(TextView tv, String text, float size, Typeface typeface) { style(tv, text, size, typeface); }
    public static void setStyledText(TextView tv, String text, float size, Typeface typeface) { style(tv, text, size, typeface); }
    public static void y(TextView tv, String text, float size, Typeface typeface) { style(tv, text, size, typeface); }

    /** Text, size, colour, gravity. */
    public static void style(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    /**
     * These overloads take colour and gravity as separate ints and hand all five values to
     * LayoutHelper.textColorGravity; the compiler picks them over the Typeface overloads when the
     * fourth argument is an int.
     */
    public static void applyText(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    public static void styleLabel(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    public static void styleText(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }
    public static void t(TextView tv, String text, float size, int color, int gravity) { LayoutHelper.textColorGravity(tv, text, size, color, gravity); }

    /** Text colour on tv, then child goes into parent. */
    public static void colorAndAdd(long color, TextView tv, ViewGroup parent, View child) {
        // The long colour is cut to its low 32 bits, so a literal such as 0xFF112233L gives the
        // int colour 0xFF112233.
        tv.setTextColor((int) color);
        // child need not be tv: the colour goes on tv, and child is appended to the end of parent.
        parent.addView(child);
    }
    /**
     * Both aliases forward to colorAndAdd.
     */
    public static void applyColorAndAdd(long color, TextView tv, ViewGroup parent, View child) { colorAndAdd(color, tv, parent, child); }
    public static void styleAndAdd(long color, TextView tv, ViewGroup parent, View child) { colorAndAdd(color, tv, parent, child); }

    // ---- images, dividers, backgrounds ----

    public static LinearLayout.LayoutParams setupImage(ImageView iv, ImageView.ScaleType scaleType, int w, int h) {
        // The scale type is set first; the sized params then come from LayoutHelper.size, the same
        // call the ellipsize and divider helpers use.
        iv.setScaleType(scaleType);
        return LayoutHelper.size(iv, w, h);
    }
    /**
     * These aliases all forward to setupImage.
     */
    public static LinearLayout.LayoutParams applyScaleType(ImageView iv, ImageView.ScaleType scaleType, int w, int h) { return setupImage(iv, scaleType, w, h); }
    public static LinearLayout.LayoutParams configure(ImageView iv, ImageView.ScaleType scaleType, int w, int h) { return setupImage(iv, scaleType, w, h); }
    public static LinearLayout.LayoutParams setImageLayout(ImageView iv, ImageView.ScaleType scaleType, int w, int h) { return setupImage(iv, scaleType, w, h); }

    /** Background colour and size (w, h) on a divider view. */
    public static LinearLayout.LayoutParams styleDivider(View v, int color, int w, int h) {
        // The colour fills the whole view, so a small w or h makes it draw as a line.
        v.setBackgroundColor(color);
        return LayoutHelper.size(v, w, h);
    }
    /**
     * These aliases all forward to styleDivider.
     */
    public static LinearLayout.LayoutParams applyDivider(View v, int color, int w, int h) { return styleDivider(v, color, w, h); }
    public static LinearLayout.LayoutParams applyColorAndSize(View v, int color, int w, int h) { return styleDivider(v, color, w, h); }
    public static LinearLayout.LayoutParams styleLine(View v, int color, int w, int h) { return styleDivider(v, color, w, h); }

    /** Corner radius (px) and colour on d, then d becomes the view's background. */
    public static GradientDrawable applyRoundedBackground(GradientDrawable d, int radius, int color, View v, GradientDrawable same) {
        // The radius applies to all four corners. d itself is changed, set as the background and
        // returned, so callers keep shaping the same drawable the view now shows.
        d.setCornerRadius(radius);
        d.setColor(color);
        v.setBackground(d);
        return d;
    }
    /**
     * These aliases all forward to applyRoundedBackground.
     */
    public static GradientDrawable roundedBackground(GradientDrawable d, int radius, int color, View v, GradientDrawable same) { return applyRoundedBackground(d, radius, color, v, same); }
    public static GradientDrawable applyBorder(GradientDrawable d, int radius, int color, View v, GradientDrawable same) { return applyRoundedBackground(d, radius, color, v, same); }
    public static GradientDrawable applyBackground(GradientDrawable d, int radius, int color, View v, GradientDrawable same) { return applyRoundedBackground(d, radius, color, v, same); }

    /**
     * Sets padding through LayoutHelper.padded and returns the drawable it gives back.
     */
    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }

    /**
     * Window.setStatusBarColor needs API level 21 and shows only when the window draws system bar
     * backgrounds.
     */
    public static void setStatusBarColor(int color, Window window) { window.setStatusBarColor(color); }
    public static void applyStatusBar(int color, Window window) { setStatusBarColor(color, window); }

    public static LinearLayout linearLayout(Context context, int orientation) {
        // Builds a fresh LinearLayout with no params; orientation is LinearLayout.HORIZONTAL (0)
        // or VERTICAL (1).
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(orientation);
        return ll;
    }

    // ---- strings and numbers ----

    /** a + separator + b + suffix */
    public static String joinNumbers(String separator, int a, int b, String suffix) { return a + separator + b + suffix; }
    /**
     * joined and formatMonthDay both give a + separator + b + suffix, e.g. ("x", 4, 3, "px") gives
     * "4x3px".
     */
    public static String joined(String separator, int a, int b, String suffix) { return joinNumbers(separator, a, b, suffix); }
    public static String formatMonthDay(String separator, int a, int b, String suffix) { return joinNumbers(separator, a, b, suffix); }

    /** prefix + time + suffix */
    public static String buildName(String prefix, String suffix, long time) { return prefix + time + suffix; }
    /**
     * The arguments come as prefix, suffix, time, but the result puts time in the middle: ("img_",
     * ".png", 42) gives "img_42.png".
     */
    public static String concat(String prefix, String suffix, long time) { return buildName(prefix, suffix, time); }
    public static String timestampedName(String prefix, String suffix, long time) { return buildName(prefix, suffix, time); }

    /**
     * A plain four-string join; a null part becomes the text "null", as in any string
     * concatenation. The argument count separates it from concat(prefix, suffix, time).
     */
    public static String concat(String a, String b, String c, String d) { return a + b + c + d; }

    /**
     * Appends into the given builder and returns that same builder, so calls can be chained.
     */
    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    /** (a - b) * c + d */
    public static float lerp(int a, float b, int c, float d) { return (a - b) * c + d; }

    /**
     * optString yields an empty string for a missing key, so a missing key counts as length 0.
     */
    public static int optStringLength(String key, String label, JSONObject json) { return json.optString(key).length(); }

    public static Double parseDouble(EditText input) {
        try {
            // Double.valueOf ignores leading and trailing spaces and accepts forms like "1e3" or
            // "NaN"; empty text or "1,5" throws and gives null below.
            return Double.valueOf(input.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }
    /** Today in the given format. */
    public static String k(java.text.DateFormat format) { return format.format(new java.util.Date()); }
    /** Pads the input and gives it a fresh background drawable for the caller to shape. */
    public static android.graphics.drawable.GradientDrawable createInputBackground(android.widget.EditText input, int left, int top, int right, int bottom) { return A.LayoutHelper.padded(input, left, top, right, bottom); }
}
