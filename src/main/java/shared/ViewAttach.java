package shared;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import A.LayoutHelper;

/** Adds a child at a size (LayoutHelper.addIn under the asset manager's name). */
public final class ViewAttach {
    private ViewAttach() {
    }

    public static LinearLayout.LayoutParams addSized(int w, int h, ViewGroup parent, View child) { return LayoutHelper.addIn(parent, child, w, h); }
}
