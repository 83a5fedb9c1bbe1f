/*
 * Static forwarders with no state: each method passes its arguments, reordered where needed, to
 * A.LayoutHelper or to LayoutUtils and returns that result.
 */
package C2;

import A.LayoutHelper;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import http.HttpClientBuilder;
import k9.OkHttpClient;

/** Same helpers as LayoutUtils under the names some screens use. */
public final class LayoutBuilder {

    /**
     * Takes w and h before parent and child and hands them to wrapIn in parent, child, w, h order,
     * the same call LayoutUtils.wrapParams makes.
     */
    public static LinearLayout.LayoutParams addWrapped(int w, int h, ViewGroup parent, View child) { return LayoutHelper.wrapIn(parent, child, w, h); }

    /**
     * buildBackground and paddedBackground reach the same LayoutHelper.padded call as
     * LayoutUtils.paddedBackground.
     */
    public static GradientDrawable buildBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable paddedBackground(View v, int left, int top, int right, int bottom) { return LayoutHelper.padded(v, left, top, right, bottom); }
    public static GradientDrawable setRoundedColor(GradientDrawable d, int radius, long color) { return LayoutHelper.radiusColor(d, radius, color); }

    /**
     * Goes through LayoutUtils.ellipsizeParams, so the ellipsize mode is set on tv before its
     * weighted params are made.
     */
    public static LinearLayout.LayoutParams ellipsizedParams(TextView tv, TextUtils.TruncateAt where, int w, int h, float weight) { return LayoutUtils.ellipsizeParams(tv, where, w, h, weight); }

    public static StringBuilder startBuilder(int a, int b, String s1, String s2, String s3) { return LayoutUtils.formatProgress(a, b, s1, s2, s3); }

    /**
     * Both client methods end in LayoutUtils.buildClient with the four arguments unchanged.
     */
    public static OkHttpClient build(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return LayoutUtils.buildClient(builder, readTimeout, unit, same); }
    public static OkHttpClient buildWithReadTimeout(HttpClientBuilder builder, long readTimeout, TimeUnit unit, HttpClientBuilder same) { return LayoutUtils.buildClient(builder, readTimeout, unit, same); }
}
