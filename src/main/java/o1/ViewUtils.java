/*
 * Static view helpers. Most of them forward to LayoutHelper, and several differently named methods
 * run identical code. The shared weak map lets views be garbage collected while still tracked.
 */
package o1;

import A.LayoutHelper;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.WeakHashMap;

/** View helpers under the ViewUtils name. */
public final class ViewUtils {

    /** Per-view map the insets callers read before requesting insets. */
    public static final WeakHashMap viewMap = new WeakHashMap();

    /**
     * Asks the framework to dispatch window insets to v again, so its OnApplyWindowInsetsListener
     * runs anew.
     */
    public static void requestApplyInsets(View v) { v.requestApplyInsets(); }

    public static GradientDrawable styleText(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }
    /**
     * x is the same call as styleText, under a second name.
     */
    public static GradientDrawable x(TextView tv, Typeface typeface, int color, int gravity) { return LayoutHelper.style(tv, typeface, color, gravity); }

    /**
     * All three add methods call LayoutHelper.addIn with the arguments reversed: they take width,
     * height, child, parent, and addIn gets parent, child, width, height.
     */
    public static LinearLayout.LayoutParams addChild(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addFullSize(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }
    public static LinearLayout.LayoutParams addSized(int w, int h, View child, ViewGroup parent) { return LayoutHelper.addIn(parent, child, w, h); }

    /** json.optString(key) after Kotlin's not-null check of the read. */
    public static String p(String key, String label, JSONObject json) { return json.optString(key); }
}
