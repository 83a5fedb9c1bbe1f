/*
 * Applies a text size, gravity and text to a TextView by passing all three to
 * LayoutHelper.sizeGravityText.
 */
package labels;

import android.widget.TextView;

import A.LayoutHelper;

public final class LabelStyler {
    private LabelStyler() {
    }

    public static void styleLabel(float size, int gravity, TextView tv, String text) {
        LayoutHelper.sizeGravityText(size, gravity, tv, text);
    }
}
