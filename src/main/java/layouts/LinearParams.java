package layouts;

import android.view.View;
import android.widget.LinearLayout;

import A.LayoutHelper;

/** LayoutHelper.setWeighted under the asset manager's name. */
public final class LinearParams {
    private LinearParams() {
    }

    public static LinearLayout.LayoutParams setWeighted(int w, int h, float weight, View v) { return LayoutHelper.setWeighted(w, h, weight, v); }
}
