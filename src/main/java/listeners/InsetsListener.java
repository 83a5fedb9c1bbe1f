package listeners;

import android.view.View;
import android.view.WindowInsets;

/** Window-insets listener per screen case: records the status-bar height or pads by the system bars. */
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
            case 4: { // GiftBook: its status-bar spacer reads statusBarHeight
                int h = A.InsetsListener.statusBarHeight(insets);
                if (h > 0) ((com.dorvitra.master.ui.tools.giftmoney.GiftBookActivity) target).statusBarHeight = h;
                break;
            }
        }
        return insets;
    }
}
