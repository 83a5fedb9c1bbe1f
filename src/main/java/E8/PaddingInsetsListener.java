package E8;

import android.view.View;
import android.view.WindowInsets;

/** 3: keeps a bottom bar's padding at its base plus the navigation bar's height. */
public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {
    private final int base;

    public PaddingInsetsListener(int base, int n) {
        this.base = base;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), base + insets.getInsets(WindowInsets.Type.systemBars()).bottom);
        return insets;
    }
}
