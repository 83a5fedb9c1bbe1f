package dp;

import android.view.View;
import android.view.WindowInsets;

/** Window-insets listener per screen case: pads the view by the system bars. */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private final int n;
    private final Object target;

    public InsetsListener(int n) {
        this(n, null);
    }

    public InsetsListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 29: { // SponsorList root (own padding 0), kept clear of both system bars
                android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
                v.setPadding(0, bars.top, 0, bars.bottom);
                break;
            }
        }
        return insets;
    }
}
