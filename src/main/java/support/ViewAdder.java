package support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import A.LayoutHelper;

/** Adds a child at a size and gravity (LayoutHelper.addWithGravity under the asset manager's name). */
public final class ViewAdder {
    private ViewAdder() {
    }

    public static FrameLayout.LayoutParams addWithGravity(int w, int h, int gravity, ViewGroup parent, View child) { return LayoutHelper.addWithGravity(w, h, gravity, parent, child); }
}
