/*
 * Static helpers that build layout params, style TextViews, make GradientDrawables and format
 * numbers for the screens. A few core methods (weigh, addIn, scrollIn, addFrame, text,
 * colorGravity, style, shape, solid, setCountText, concat) do the work. Each group under a divider
 * is a set of aliases that forward to one core with their arguments reordered, so a change to a
 * core reaches every alias. No static state is kept; every call acts only on the views, builders
 * and editors passed in. Sizes named w and h are pixels or LayoutParams constants; only dp and
 * rounded take dp.
 */
package A;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.Calendar;

/** Layout, text and drawable helpers shared by the screens; the other helper classes delegate here. */
public final class LayoutHelper {

    // ---- shared cores ----

    public static int dp(Context context, float value) {
        // Scales by the display density and truncates toward zero instead of rounding. For
        // example, 3 dp at density 1.75 is 5.25, so 5 px; anything under one pixel becomes 0.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** Sets LinearLayout params (w, h, weight) on v and returns them. */
    public static LinearLayout.LayoutParams weigh(View v, int w, int h, float weight) {
        // The params are set on v and also returned, so the caller can still change margins or
        // gravity on the same object. They replace v's earlier params rather than merging with
        // them.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h, weight);
        v.setLayoutParams(lp);
        return lp;
    }

    /**
     * Same as weigh but without a weight, so the weight stays 0.
     */
    public static LinearLayout.LayoutParams size(View v, int w, int h) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        v.setLayoutParams(lp);
        return lp;
    }

    /** Adds child to parent with LinearLayout params (w, h, weight) and returns them. */
    public static LinearLayout.LayoutParams addIn(ViewGroup parent, View child, int w, int h, float weight) {
        // Unlike weigh, the params go to addView, so the child is attached in one step; addView
        // throws if the child already has a parent.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h, weight);
        parent.addView(child, lp);
        return lp;
    }

    public static LinearLayout.LayoutParams addIn(ViewGroup parent, View child, int w, int h) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        parent.addView(child, lp);
        return lp;
    }

    /** Adds child to parent as it is and returns new params (w, h, weight) for the parent itself. */
    public static LinearLayout.LayoutParams wrapIn(ViewGroup parent, View child, int w, int h, float weight) {
        // The child keeps its own params or gets the parent's defaults. The returned params are
        // applied nowhere here, so the caller must set them on the parent.
        parent.addView(child);
        return new LinearLayout.LayoutParams(w, h, weight);
    }

    public static LinearLayout.LayoutParams wrapIn(ViewGroup parent, View child, int w, int h) {
        parent.addView(child);
        return new LinearLayout.LayoutParams(w, h);
    }

    /**
     * Scroll pairing: an empty scroll view takes content as its child and the params (for the scroll view) are
     * returned; a scroll view that already holds its content is added to content (the page root) with them.
     */
    public static LinearLayout.LayoutParams scrollIn(float weight, int w, int h, ViewGroup content, ViewGroup scroll) {
        // The child count of scroll picks the case. With an empty scroll view, the content is
        // nested and the returned params are not yet used. Called again with the page root as
        // content and the same scroll view, now holding one child, it attaches the scroll view
        // with these weights. Example: weight 1, MATCH_PARENT, 0 lets it take a vertical root's
        // spare height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h, weight);
        // The check also keeps a second child out, which a ScrollView refuses with an exception.
        if (scroll.getChildCount() == 0) scroll.addView(content);
        else content.addView(scroll, lp);
        return lp;
    }

    /**
     * FrameLayout params carry gravity; for example, Gravity.BOTTOM | Gravity.END pins v to that
     * corner of its frame.
     */
    public static FrameLayout.LayoutParams frame(View v, int w, int h, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, gravity);
        v.setLayoutParams(lp);
        return lp;
    }

    /**
     * Frame counterpart of addIn: the child is attached with its gravity in one call.
     */
    public static FrameLayout.LayoutParams addFrame(ViewGroup parent, View child, int w, int h, int gravity) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h, gravity);
        parent.addView(child, lp);
        return lp;
    }

    /** Text, size (sp) and colour; returns the colour. */
    public static int text(TextView tv, CharSequence text, float size, long color) {
        // The colour is taken as a long so that both int and long hex literals fit. The cast keeps
        // the low 32 bits, so 0xFF3A8A5CL becomes the ARGB int 0xFF3A8A5C; size is in sp.
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor((int) color);
        return (int) color;
    }

    /**
     * Uses the same long-to-int colour cast as text; the text and its size are left unchanged.
     */
    public static void colorGravity(long color, TextView tv, int gravity) {
        tv.setTextColor((int) color);
        tv.setGravity(gravity);
    }

    /** Typeface, colour and gravity; returns a fresh drawable for the caller's background. */
    public static GradientDrawable style(TextView tv, Typeface typeface, int color, int gravity) {
        // The returned drawable is blank and not attached to tv; the caller sets its shape, colour
        // and background.
        tv.setTypeface(typeface);
        tv.setTextColor(color);
        tv.setGravity(gravity);
        return new GradientDrawable();
    }

    /** Size (sp), text colour and text. */
    public static void sizeColorText(float size, int color, TextView tv, CharSequence text) {
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setText(text);
    }

    /** Size (sp), gravity and text. */
    public static void sizeGravityText(float size, int gravity, TextView tv, CharSequence text) {
        tv.setTextSize(size);
        tv.setGravity(gravity);
        tv.setText(text);
    }

    /** Text, size, colour and gravity. */
    public static void textColorGravity(TextView tv, CharSequence text, float size, int color, int gravity) {
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(color);
        tv.setGravity(gravity);
    }

    /** Text, size, typeface and colour. */
    public static void textTypeface(TextView tv, CharSequence text, float size, Typeface typeface, int color) {
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTypeface(typeface);
        tv.setTextColor(color);
    }

    /**
     * shape is a GradientDrawable constant such as RECTANGLE or OVAL; the drawable has no fill
     * until a colour is set.
     */
    public static GradientDrawable shape(int shape) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(shape);
        return d;
    }

    /**
     * A rectangle, GradientDrawable's default shape, filled with color and with no corner radius.
     */
    public static GradientDrawable solid(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        return d;
    }

    /** Sets the padding on v and returns a fresh drawable for its background. */
    public static GradientDrawable padded(View v, int left, int top, int right, int bottom) {
        // Padding is in pixels and replaces all four sides, including left and right padding set
        // earlier.
        v.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /** Filled rounded rectangle; radius and stroke width are dp of the context's display. */
    public static GradientDrawable rounded(Context context, int color, float radiusDp, int strokeDp, int strokeColor) {
        // The corner radius uses the exact density, while the stroke goes through dp and is
        // truncated. At density 2.75, radius 3 gives 8.25 px and stroke 1 gives 2 px.
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        // A zero or negative stroke width draws no border.
        if (strokeDp > 0) d.setStroke(dp(context, strokeDp), strokeColor);
        return d;
    }

    /**
     * Unlike rounded, the radius is used in pixels as given. The drawable passed in is changed and
     * returned, and its colour gets the same long-to-int cast as text.
     */
    public static GradientDrawable radiusColor(GradientDrawable d, int radius, long color) {
        d.setCornerRadius(radius);
        d.setColor((int) color);
        return d;
    }

    /**
     * Only ll's orientation and gravity change; the returned params are new and applied nowhere.
     */
    public static LinearLayout.LayoutParams orient(LinearLayout ll, int orientation, int gravity, int w, int h) {
        ll.setOrientation(orientation);
        ll.setGravity(gravity);
        return new LinearLayout.LayoutParams(w, h);
    }

    // ---- weighted params on a view ----

    public static LinearLayout.LayoutParams setWeightedParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    /**
     * Each alias in this group forwards to weigh with v moved from last to first. For example,
     * setWeightParams(0, WRAP_CONTENT, 1f, v) gives v a weighted share of a horizontal row.
     */
    public static LinearLayout.LayoutParams setWeightParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams addWeighted(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyLayout(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyLinearLayoutParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeight(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeightParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeightedLayoutParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams applyWeightedParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams layoutWeighted(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams s(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setLayout(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setLinearParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeight(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeighted(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeightedLayout(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }
    public static LinearLayout.LayoutParams setWeightedLayoutParams(int w, int h, float weight, View v) { return weigh(v, w, h, weight); }

    // ---- scroll view pairing (weight, w, h, content or root, scroll) ----

    public static LinearLayout.LayoutParams addWeighted(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    /**
     * These are aliases of scrollIn; a is the content on the first call and the page root once
     * scroll holds a child. The addWeighted in this group differs from the View overload above
     * only by its argument types.
     */
    public static LinearLayout.LayoutParams addChild(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addChildAndGetParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addChildAndWeight(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addChildParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addScrollView(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addToParent(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addWeightedChild(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addWeightedView(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams addWithWeight(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams attachAndGetParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams attachWeighted(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams attachWithWeightedParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams createLayoutParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams createWeightParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams fillWeightParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams q(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams scrollLayoutParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams scrollParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams weightedParams(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams wrapInScroll(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams nestWithWeight(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }
    public static LinearLayout.LayoutParams wrapWeighted(float weight, int w, int h, ViewGroup a, ViewGroup scroll) { return scrollIn(weight, w, h, a, scroll); }

    // ---- parent.addView(child, params) ----

    public static LinearLayout.LayoutParams addViewSized(int w, int h, ViewGroup parent, View child) { return addIn(parent, child, w, h); }
    /**
     * Aliases of the two-size addIn with the sizes moved first; the attached params keep weight 0.
     */
    public static LinearLayout.LayoutParams addWithParams(int w, int h, ViewGroup parent, View child) { return addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addWithSize(int w, int h, ViewGroup parent, View child) { return addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams attachView$default(int w, int h, ViewGroup parent, View child) { return addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams u(int w, int h, ViewGroup parent, View child) { return addIn(parent, child, w, h); }

    /**
     * Aliases of addFrame with the sizes and gravity first; the child is attached with gravity in
     * the same call.
     */
    public static FrameLayout.LayoutParams addOverlay(int w, int h, int gravity, ViewGroup parent, View child) { return addFrame(parent, child, w, h, gravity); }
    public static FrameLayout.LayoutParams addToFrame(int w, int h, int gravity, ViewGroup parent, View child) { return addFrame(parent, child, w, h, gravity); }
    public static FrameLayout.LayoutParams addWithGravity(int w, int h, int gravity, ViewGroup parent, View child) { return addFrame(parent, child, w, h, gravity); }

    /** Adds child with lp, then returns new params (w, h) for the next use. */
    public static LinearLayout.LayoutParams addWithParams(ViewGroup parent, View child, ViewGroup.LayoutParams lp, int w, int h) {
        // lp may be any ViewGroup.LayoutParams that the parent accepts. The returned LinearLayout
        // params are new and attached to nothing.
        parent.addView(child, lp);
        return new LinearLayout.LayoutParams(w, h);
    }
    /**
     * Aliases of this five-argument addWithParams; the overload with sizes first goes to addIn
     * instead.
     */
    public static LinearLayout.LayoutParams addAndCreateParams(ViewGroup parent, View child, ViewGroup.LayoutParams lp, int w, int h) { return addWithParams(parent, child, lp, w, h); }
    public static LinearLayout.LayoutParams addAndNewParams(ViewGroup parent, View child, ViewGroup.LayoutParams lp, int w, int h) { return addWithParams(parent, child, lp, w, h); }
    public static LinearLayout.LayoutParams addAndNextParams(ViewGroup parent, View child, ViewGroup.LayoutParams lp, int w, int h) { return addWithParams(parent, child, lp, w, h); }

    // ---- text ----

    public static int styleText(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    /**
     * Aliases of text that take a String rather than a CharSequence, so spanned text cannot pass
     * through them; each returns the int colour.
     */
    public static int applyText(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int applyBodyText(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int applyTextStyle(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int applyTextValue(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int setColoredText(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int setText(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int setupLabel(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int styleButton(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int timeColor(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }
    public static int y(TextView tv, String text, float size, long color) { return text(tv, text, size, color); }

    /**
     * This styleText overload and the rest of its group only set colour and gravity through
     * colorGravity; createTeamCard also does only that.
     */
    public static void styleText(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void applyButtonStyle(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void applyTextStyle(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void createTeamCard(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void setColorAndGravity(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void setTextColorAndGravity(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }
    public static void setTextColorGravity(long color, TextView tv, int gravity) { colorGravity(color, tv, gravity); }

    /**
     * Aliases of style; each returns a new blank drawable that is not set on tv.
     */
    public static GradientDrawable styleText(TextView tv, Typeface typeface, int color, int gravity) { return style(tv, typeface, color, gravity); }
    public static GradientDrawable createButtonDrawable(TextView tv, Typeface typeface, int color, int gravity) { return style(tv, typeface, color, gravity); }
    public static GradientDrawable styleBadge(TextView tv, Typeface typeface, int color, int gravity) { return style(tv, typeface, color, gravity); }
    public static GradientDrawable styleButton(TextView tv, Typeface typeface, int color, int gravity) { return style(tv, typeface, color, gravity); }

    /** prefix + number + suffix */
    public static void setCountText(String prefix, int number, String suffix, TextView tv) { tv.setText(prefix + number + suffix); }
    /**
     * Aliases of the prefix form: ("第", 3, "题") shows 第3题. Concatenation turns a null part into
     * the text null, so ("Lv", 3, null) shows Lv3null.
     */
    public static void setFormattedText(String prefix, int number, String suffix, TextView tv) { setCountText(prefix, number, suffix, tv); }
    public static void setJoinedText(String prefix, int number, String suffix, TextView tv) { setCountText(prefix, number, suffix, tv); }
    public static void setTextWithNumber(String prefix, int number, String suffix, TextView tv) { setCountText(prefix, number, suffix, tv); }

    /**
     * The size is set before the text; because suffix is a String, 12 and "px" give "12px".
     */
    public static void setCountText(float size, int number, TextView tv, String suffix) {
        tv.setTextSize(size);
        tv.setText(number + suffix);
    }
    /**
     * Aliases of the sized form, with the same argument order.
     */
    public static void setSizedNumberText(float size, int number, TextView tv, String suffix) { setCountText(size, number, tv, suffix); }
    public static void setValueText(float size, int number, TextView tv, String suffix) { setCountText(size, number, tv, suffix); }

    /**
     * Only the text changes; size and colour stay as they were.
     */
    public static void setCountText(int number, String suffix, TextView tv) { tv.setText(number + suffix); }
    public static void setNumberText(int number, String suffix, TextView tv) { setCountText(number, suffix, tv); }
    public static void setValueText(int number, String suffix, TextView tv) { setCountText(number, suffix, tv); }

    /**
     * String.valueOf shows negatives with a minus sign and no digit grouping, so 12000 stays
     * "12000".
     */
    public static void setNumberText(TextView tv, int number, float size) {
        tv.setText(String.valueOf(number));
        tv.setTextSize(size);
    }

    // ---- strings ----

    public static String concat(int number, String suffix) { return number + suffix; }
    /**
     * Aliases of concat; 7 with " 天" gives "7 天".
     */
    public static String appendSuffix(int number, String suffix) { return concat(number, suffix); }
    public static String countLabel(int number, String suffix) { return concat(number, suffix); }
    public static String format(int number, String suffix) { return concat(number, suffix); }
    public static String joinNumber(int number, String suffix) { return concat(number, suffix); }
    public static String withSuffix(int number, String suffix) { return concat(number, suffix); }
    public static String countText(int number, String suffix) { return concat(number, suffix); }
    public static String numberWithSuffix(int number, String suffix) { return concat(number, suffix); }

    /**
     * The number comes first in the output, unlike formatBookLabel: (3, "a", "b", "c", "d") gives
     * "3abcd".
     */
    public static String joinParts(int number, String a, String b, String c, String d) { return number + a + b + c + d; }

    /**
     * The builder is changed, and its whole content is returned, not only a + b. A builder holding
     * "x" with "a" and "b" gives "xab", and later calls keep appending to it.
     */
    public static String appendAndBuild(StringBuilder sb, String a, String b) { return sb.append(a).append(b).toString(); }
    public static String o(StringBuilder sb, String a, String b) { return appendAndBuild(sb, a, b); }

    /**
     * With an empty builder, (2, "/", 5, " 页") gives "2/5 页", and sb still holds that text
     * afterwards.
     */
    public static String joinTail(StringBuilder sb, int a, String b, int c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    // ---- drawables, paint ----

    public static GradientDrawable shapeDrawable(int shape) { return shape(shape); }
    /**
     * Aliases of shape; each returns a new, uncoloured drawable of the given shape.
     */
    public static GradientDrawable createShape(int shape) { return shape(shape); }
    public static GradientDrawable newShape(int shape) { return shape(shape); }
    public static GradientDrawable g(int shape) { return shape(shape); }
    public static GradientDrawable newDrawable(int shape) { return shape(shape); }
    public static GradientDrawable createDrawable(int shape) { return shape(shape); }

    /**
     * All six forward to solid and only fill a default rectangle with colour; none of them sets
     * corners or gradient colours.
     */
    public static GradientDrawable solidDrawable(int color) { return solid(color); }
    public static GradientDrawable filledDrawable(int color) { return solid(color); }
    public static GradientDrawable createSolidDrawable(int color) { return solid(color); }
    public static GradientDrawable createRoundedPanel(int color) { return solid(color); }
    public static GradientDrawable createGradient(int color) { return solid(color); }
    public static GradientDrawable createRoundedBackground(int color) { return solid(color); }

    /**
     * The shape is set first and then the fill colour, on a new drawable.
     */
    public static GradientDrawable shapeDrawable(int shape, int color) {
        GradientDrawable d = shape(shape);
        d.setColor(color);
        return d;
    }
    public static GradientDrawable filledShape(int shape, int color) { return shapeDrawable(shape, color); }

    /**
     * flags are Paint flag bits such as Paint.ANTI_ALIAS_FLAG, combined with |.
     */
    public static Paint createPaint(int flags, int color) {
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }

    /** Baseline that centres text with these font metrics on centre: centre - (ascent + descent) / divisor. */
    public static float centerBaseline(float ascent, float descent, float divisor, float centre) {
        // Font-metric ascent is negative and descent positive. With divisor 2, ascent -30 and
        // descent 8, the baseline is centre + 11, which puts the middle of the glyph box on
        // centre.
        return centre - (ascent + descent) / divisor;
    }

    // ---- misc ----

    public static long setAndGetMillis(Calendar calendar, int field1, int value1, int field2, int value2) {
        // The calendar passed in is changed, with field2 set after field1. Calendar's lenient
        // default rolls out-of-range values over, so HOUR_OF_DAY 25 becomes 1 o'clock the next
        // day.
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTimeInMillis();
    }

    public static void putJsonArray(JSONArray array, SharedPreferences.Editor editor, String key) {
        // The array is stored as its JSON text under key. apply() writes in the background and
        // also commits any other edits pending on the same editor.
        editor.putString(key, array.toString()).apply();
    }
    /**
     * Aliases of putJsonArray with the same argument order.
     */
    public static void putJson(JSONArray array, SharedPreferences.Editor editor, String key) { putJsonArray(array, editor, key); }
    public static void saveArray(JSONArray array, SharedPreferences.Editor editor, String key) { putJsonArray(array, editor, key); }
    /**
     * Unlike the String aliases of text, this one accepts any CharSequence, so spanned text keeps
     * its styling.
     */
    public static int setTextAndColor(TextView tv, CharSequence text, float size, long color) { return text(tv, text, size, color); }
    /** s1 + s2 + s3 + number + s4 (WordPk: "词书《name》 · 10 题"). */
    public static String formatBookLabel(int number, String s1, String s2, String s3, String s4) { return s1 + s2 + s3 + number + s4; }
    /**
     * Alias of appendAndBuild: it appends to sb and returns sb's full content.
     */
    public static String appendAll(StringBuilder sb, String a, String b) { return appendAndBuild(sb, a, b); }
}
