package views;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import A.LayoutHelper;

/** Layout params for a scroll view holding a column (A.LayoutHelper's). */
public final class ScrollLayoutHelper {
    public static LinearLayout.LayoutParams wrapInScroll(float weight, int w, int h, ViewGroup a, ViewGroup scroll) {
        return LayoutHelper.wrapInScroll(weight, w, h, a, scroll);
    }
}
