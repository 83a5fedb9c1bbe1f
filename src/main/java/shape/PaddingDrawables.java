package shape;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Pads the view, then gives a fresh drawable for its background. */
public final class PaddingDrawables {
    private PaddingDrawables() {
    }

    public static GradientDrawable withPadding(View v, int left, int top, int right, int bottom) {
        return A.LayoutHelper.padded(v, left, top, right, bottom);
    }
}
