package E8;

import android.view.View;

import java.util.WeakHashMap;

// androidx.core's ViewCompat.
public final class F_2 {
    public static final WeakHashMap<View, Object> a = new WeakHashMap<>();

    public static void d(View view, float elevation) { view.setElevation(elevation); }

    public static void j(View view) { view.requestApplyInsets(); }

    public static void c(View view, int extraBottom) { InsetsHelper.addInsetPadding(view, extraBottom); }
}
