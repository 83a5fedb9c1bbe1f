package layout;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** ColorMatchActivity (7): the page clears the status bar, its bottom bar the navigation bar. */
public final class ContentInsetListener implements View.OnApplyWindowInsetsListener {
    private final View bottomBar;
    private final int barBottom;

    public ContentInsetListener(View bottomBar, int n, Object activity) {
        this.bottomBar = bottomBar;
        this.barBottom = bottomBar.getPaddingBottom();
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), v.getPaddingBottom());
        bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(), bottomBar.getPaddingRight(), barBottom + bars.bottom);
        return insets;
    }
}
