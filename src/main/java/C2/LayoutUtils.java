/*
 * Stateless static helpers for building screens in code: adding children to a ViewGroup, sizing
 * views, ellipsizing text, padding and rounding drawables, setting text, joining strings and
 * building an OkHttp client. Within each group many names are aliases that forward their
 * arguments, unchanged or reordered, to one core in A.LayoutHelper or in this class, so changing a
 * core changes every alias that reaches it. Several names are overloaded across groups
 * (addWeighted, addWithWeight, weightedParams, setStyledText, concat), so the argument types
 * rather than the name decide which core runs.
 */
package C2;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import k9.OkHttpClient;

/** Layout helpers (and the OkHttp client builds the screens share); cores are in A.LayoutHelper. */
public final class LayoutUtils {

    // ---- parent.addView(child, params) ----

    public static LinearLayout.LayoutParams addWeighted(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    /**
     * Together with addWeighted above, these take the weight first, then w and h, and call addIn
     * as parent, child, w, h, weight.
     */
    public static LinearLayout.LayoutParams addChild(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWeightedChild(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWithWeight(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams applyLayout(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }

    /**
     * The same addIn call with w and h first and the weight third; a call with three int
     * arguments, as in addWeighted(1, 2, 3, p, c), does not compile, because both overloads fit it
     * equally by widening.
     */
    public static LinearLayout.LayoutParams addWeighted(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    /**
     * addSpacer is one of these aliases; the method itself creates no view and forwards the child
     * it is given.
     */
    public static LinearLayout.LayoutParams addSpacer(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWeightedView(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addWithWeight(int w, int h, float weight, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h, weight); }

    /**
     * Without a weight these reach the four-argument addIn, again reordered to parent, child, w,
     * h.
     */
    public static LinearLayout.LayoutParams addSized(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addSizedView(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addView(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addWithSize(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }

    // ---- parent.addView(child); params returned for the parent itself ----

    public static LinearLayout.LayoutParams addAndWeightedParams(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h, weight); }
    /**
     * These reach wrapIn instead of addIn with the same reordering; weightedParams also names an
     * ellipsizing overload further down that takes a TextView first.
     */
    public static LinearLayout.LayoutParams addAndCreateWeightParams(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams addChildWeightParams(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams weightedParams(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h, weight); }
    public static LinearLayout.LayoutParams appendWeighted(float weight, int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h, weight); }

    /**
     * All the no-weight wrapIn aliases are interchangeable; matchWidthParams passes w through
     * unchanged, so the width is whatever the caller gives.
     */
    public static LinearLayout.LayoutParams addAndCreateParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addAndNextParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addAndParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addWithParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams createParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams matchWidthParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams wrapChild(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams wrapParams(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }

    /** Typeface and colour on tv, then tv goes into parent. */
    public static void styleAndAdd(TextView tv, Typeface typeface, int color, ViewGroup parent, View child) {
        // tv gets the typeface and colour but parent receives child; they are separate parameters,
        // so the added view is child even when it differs from tv.
        tv.setTypeface(typeface);
        tv.setTextColor(color);
        parent.addView(child);
    }
    /**
     * Plain alias with the same argument order and no extra step.
     */
    public static void addStyledView(TextView tv, Typeface typeface, int color, ViewGroup parent, View child) { styleAndAdd(tv, typeface, color, parent, child); }

    // ---- size on a view ----

    public static LinearLayout.LayoutParams setSize(int w, int h, View v) { return LayoutHelper.size(v, w, h); }
    /**
     * Size aliases take w and h first and the view last, and call LayoutHelper.size(v, w, h).
     */
    public static LinearLayout.LayoutParams applyLinearParams(int w, int h, View v) { return LayoutHelper.size(v, w, h); }
    public static LinearLayout.LayoutParams applySize(int w, int h, View v) { return LayoutHelper.size(v, w, h); }
    public static LinearLayout.LayoutParams setLayoutSize(int w, int h, View v) { return LayoutHelper.size(v, w, h); }
    public static LinearLayout.LayoutParams setLinearParams(int w, int h, View v) { return LayoutHelper.size(v, w, h); }

    // ---- ellipsize with weighted params ----

    public static LinearLayout.LayoutParams ellipsizeParams(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) {
        // The ellipsize mode goes on tv first; the returned params come from LayoutHelper.weigh
        // with the same w, h and weight.
        tv.setEllipsize(where);
        return LayoutHelper.weigh(tv, w, h, weight);
    }
    /**
     * These aliases, weightedParams included, pass identical arguments to ellipsizeParams; a
     * TextView first argument is what selects this weightedParams over the wrapIn one.
     */
    public static LinearLayout.LayoutParams applyEllipsize(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams ellipsizeWeightParams(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams ellipsizeWeighted(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams setEllipsize(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams setEllipsizeWeighted(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams setEllipsizedParams(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }
    public static LinearLayout.LayoutParams weightedParams(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return ellipsizeParams(tv, where, w, h, weight); }

    // ---- drawables ----

    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    /**
     * The padded aliases pass v and the four values to LayoutHelper.padded unchanged, in left,
     * top, right, bottom order.
     */
    public static GradientDrawable padWithBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable padded(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable paddedDrawable(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    /** TodoActivity's shape: pads v, then a new empty holder (Kotlin's Ref.ObjectRef) for what comes later. */
    public static Y8.ActionHolder paddedHolder(View v, int left, int top, int right, int bottom) {
        // Unlike its padded siblings, this pads v itself with setPadding and returns a holder
        // rather than a drawable, so no background is made here.
        v.setPadding(left, top, right, bottom);
        // A new holder is made on each call; none is shared between calls.
        return new Y8.ActionHolder(0);
    }
    /**
     * createRoundedPanel and pillBackground only forward to LayoutHelper.padded, with no extra
     * step of their own.
     */
    public static GradientDrawable createPaddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable createRoundedPanel(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable pillBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable applyPadding(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }

    /** Corner radius (px) and fill colour on d. */
    public static GradientDrawable setRoundedFill(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    /**
     * Every radius alias, applyBorder, applyStroke and setBorder included, passes radius and
     * colour unchanged to LayoutHelper.radiusColor; the colour is a long, and an int literal like
     * 0xFF000000 is negative and widens to a negative long, unlike 0xFF000000L.
     */
    public static GradientDrawable applyBorder(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable applyRadiusAndColor(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable applyStroke(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable fillRounded(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable setRounded(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable setRoundedColor(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable setBorder(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }
    public static GradientDrawable setCornerColor(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }

    /** Orientation on ll, then a fresh drawable for its background. */
    public static GradientDrawable verticalBackground(LinearLayout ll, int orientation) {
        // The orientation goes on ll, but the new drawable is only returned and not set as ll's
        // background, so the caller has to apply it.
        ll.setOrientation(orientation);
        return new GradientDrawable();
    }
    /**
     * createCardDrawable, orientWithDrawable and orientedBackground do exactly what
     * verticalBackground does, whatever orientation is passed.
     */
    public static GradientDrawable createCardDrawable(LinearLayout ll, int orientation) { return verticalBackground(ll, orientation); }
    public static GradientDrawable orientWithDrawable(LinearLayout ll, int orientation) { return verticalBackground(ll, orientation); }
    public static GradientDrawable orientedBackground(LinearLayout ll, int orientation) { return verticalBackground(ll, orientation); }

    // ---- text ----

    /** Size (sp), colour, text. */
    public static void styleText(float size, int color, TextView tv, String text) { LayoutHelper.sizeColorText(size, color, tv, text); }
    /**
     * Aliases of styleText in the same size, colour, view, text order; setStyledText also has a
     * String-first overload that joins three strings.
     */
    public static void setTextStyle(float size, int color, TextView tv, String text) { LayoutHelper.sizeColorText(size, color, tv, text); }
    public static void setStyledText(float size, int color, TextView tv, String text) { LayoutHelper.sizeColorText(size, color, tv, text); }
    public static void styleTitle(float size, int color, TextView tv, String text) { LayoutHelper.sizeColorText(size, color, tv, text); }

    /** Size (sp), then prefix + number + suffix. */
    public static void setCountText(float size, int number, TextView tv, String prefix, String suffix) {
        // Text size is set before the text; e.g. size 14, number 12, prefix "Total: " and suffix "
        // items" show "Total: 12 items".
        tv.setTextSize(size);
        // Java string concatenation renders a null prefix or suffix as "null" rather than failing.
        tv.setText(prefix + number + suffix);
    }
    /**
     * Plain aliases with the same argument order.
     */
    public static void setLabeledCount(float size, int number, TextView tv, String prefix, String suffix) { setCountText(size, number, tv, prefix, suffix); }
    public static void setValueLabel(float size, int number, TextView tv, String prefix, String suffix) { setCountText(size, number, tv, prefix, suffix); }
    public static void setPrefixedNumberText(float size, int number, TextView tv, String prefix, String suffix) { setCountText(size, number, tv, prefix, suffix); }
    public static void styleCountText(float size, int number, TextView tv, String prefix, String suffix) { setCountText(size, number, tv, prefix, suffix); }

    public static void setJoinedText(String a, String b, String c, TextView tv, float size) {
        // Here the text comes before the size, the reverse of setCountText; e.g. "3", "/", "5"
        // shows "3/5".
        tv.setText(a + b + c);
        tv.setTextSize(size);
    }
    /**
     * This setStyledText overload is picked by its String-first arguments; the float-first one
     * above goes to LayoutHelper instead.
     */
    public static void setStyledText(String a, String b, String c, TextView tv, float size) { setJoinedText(a, b, c, tv, size); }
    public static void bindDateText(String a, String b, String c, TextView tv, float size) { setJoinedText(a, b, c, tv, size); }

    // ---- strings ----

    public static String join(String a, String b, String c) { return a + b + c; }
    /**
     * join aliases; as with any Java + on strings, a null part appears as "null", e.g. join(null,
     * "a", "b") gives "nullab".
     */
    public static String concat(String a, String b, String c) { return join(a, b, c); }
    public static String concat3(String a, String b, String c) { return join(a, b, c); }
    public static String append(String a, String b, String c) { return join(a, b, c); }
    public static String joinWith(String a, String b, String c) { return join(a, b, c); }
    public static String joinParts(String a, String b, String c) { return join(a, b, c); }
    public static String p(String a, String b, String c) { return join(a, b, c); }
    /**
     * Two-argument concat forms, not join aliases: concat("id", 42L) gives "id42", and an int
     * argument reaches the long form by widening.
     */
    public static String concat(String a, String b) { return a + b; }
    public static String concat(String a, long b) { return a + b; }

    /** s1 + a + s2 + b + s3, left open for more appends. */
    public static StringBuilder formatProgress(int a, int b, String s1, String s2, String s3) {
        // For example, a 3 and b 10 with s1 "(", s2 "/" and s3 ")" build "(3/10)".
        return new StringBuilder().append(s1).append(a).append(s2).append(b).append(s3);
    }
    public static StringBuilder withCounts(int a, int b, String s1, String s2, String s3) { return formatProgress(a, b, s1, s2, s3); }
    /**
     * rangeText returns the finished String, while withCounts returns the same open builder as
     * formatProgress.
     */
    public static String rangeText(int a, int b, String s1, String s2, String s3) { return formatProgress(a, b, s1, s2, s3).toString(); }

    // ---- OkHttp: read timeout on the builder, then build ----

    public static OkHttpClient buildClient(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) {
        // The core passes its four arguments straight to HttpClientBuilder.withReadTimeout and
        // returns that client; nothing is cached here, so each call yields whatever that method
        // builds.
        return HttpClientBuilder.withReadTimeout(builder, readTimeout, unit, same);
    }
    /**
     * createClient through r are pure aliases of buildClient with identical argument order.
     */
    public static OkHttpClient createClient(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient createHttpClient(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient buildWithReadTimeout(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient readTimeoutAndBuild(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    /**
     * This withReadTimeout belongs to LayoutUtils; it calls buildClient, which calls the
     * HttpClientBuilder method of the same name, so there is no recursion.
     */
    public static OkHttpClient withReadTimeout(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient build(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient create(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient r(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return buildClient(builder, readTimeout, unit, same); }
}
