package sizing;

import android.view.View;
import android.widget.LinearLayout;

import A.LayoutHelper;

/** Weighted LinearLayout params under WzryHeroArchiveActivity's name; see A.LayoutHelper. */
public final class WeightParams {
    private WeightParams() {
    }

    public static LinearLayout.LayoutParams apply(int w, int h, float weight, View v) { return LayoutHelper.setWeightedLayout(w, h, weight, v); }
}
