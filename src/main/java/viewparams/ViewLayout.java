/*
 * Forwards setWeight unchanged to LayoutHelper and returns the layout params it builds.
 */
package viewparams;

import android.view.View;
import android.widget.LinearLayout;

import A.LayoutHelper;

public final class ViewLayout {
    public static LinearLayout.LayoutParams setWeight(int w, int h, float weight, View v) { return LayoutHelper.setWeight(w, h, weight, v); }
}
