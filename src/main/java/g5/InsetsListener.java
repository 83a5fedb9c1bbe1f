package g5;

import android.view.View;
import android.view.WindowInsets;

/** Window-insets listener per screen case: pads the view by the navigation bar. */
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
            case 26: // Starfield controls panel
            case 27: // BatchFormatConverter bottom bar
                A.InsetsListener.pad(v, insets, false, true);
                break;
        }
        return insets;
    }
}
