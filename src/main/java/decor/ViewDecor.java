package decor;

import android.view.View;
import android.widget.LinearLayout;

/** Colours a view and gives it a LinearLayout size. */
public final class ViewDecor {
    private ViewDecor() {
    }

    public static void setBackgroundAndSize(View view, int color, int width, int height) {
        view.setBackgroundColor(color);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
}
