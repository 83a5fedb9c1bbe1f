package monthdata;

import android.view.View;
import android.view.WindowInsets;

/** Case 24: ImageSketchActivity's bottom bar keeps its own padding above the navigation bar. */
public final class MonthData implements View.OnApplyWindowInsetsListener {
    private int basePadding = -1;

    public MonthData(int n, Object target) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (basePadding < 0) basePadding = v.getPaddingBottom();
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), basePadding + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
