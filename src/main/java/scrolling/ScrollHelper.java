package scrolling;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Scroll areas inside vertical layouts. */
public final class ScrollHelper {
    private ScrollHelper() {
    }

    /** Puts content into the scroll view and gives the scroll view width × height with this weight. */
    public static LinearLayout.LayoutParams weightedParams(float weight, int width, int height, View content, ScrollView scroll) {
        scroll.addView(content);
        return new LinearLayout.LayoutParams(width, height, weight);
    }
}
