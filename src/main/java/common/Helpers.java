/*
 * Each method forwards its call unchanged to LayoutHelper. Where the order differs, only the
 * arguments are reordered: here width and height come first, while addIn takes them after parent
 * and child.
 */
package common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import A.LayoutHelper;

/** WzrySkinDetailActivity's helpers under this name; see A.LayoutHelper. */
public final class Helpers {
    /**
     * No instances exist; only the static forwards are used.
     */
    private Helpers() {
    }

    public static String appendAll(StringBuilder sb, String a, String b) { return LayoutHelper.o(sb, a, b); }

    public static LinearLayout.LayoutParams addChild(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }

    public static FrameLayout.LayoutParams addWithGravity(int w, int h, int gravity, ViewGroup parent, View child) { return LayoutHelper.addWithGravity(w, h, gravity, parent, child); }
}
