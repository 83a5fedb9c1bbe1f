package callbacks;

import android.view.View;
import android.view.WindowInsets;

/** Dispatcher: 2 bottom tab bar insets (PreMarketValuationActivity) → bottom padding of the navigation bar. */
public final class ResultCallback implements View.OnApplyWindowInsetsListener {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 2:
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                        insets.getInsets(WindowInsets.Type.systemBars()).bottom);
                break;
        }
        return insets;
    }
}
