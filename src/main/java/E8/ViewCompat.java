package E8;

import android.view.View;

import java.util.WeakHashMap;

// androidx.core's ViewCompat (androidx is not on the build's class path).
public final class ViewCompat {
    public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();

    public static void setElevation(View view, float elevation) { view.setElevation(elevation); }
}
