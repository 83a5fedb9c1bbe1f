package support;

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
            case 26: // ColorPicker result column
                A.InsetsListener.pad(v, insets, false, true);
                break;
        }
        return insets;
    }
}
