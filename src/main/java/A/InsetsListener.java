package A;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

/**
 * Window-insets listener per screen case: pads the view by the system bars (its own padding kept
 * underneath).
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    private static final WeakHashMap<View, int[]> ownPadding = new WeakHashMap<>();
    private final int n;
    private final Object target;

    public InsetsListener(int n) {
        this(n, null);
    }

    public InsetsListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    /** Sets the view's top and/or bottom padding to its own plus the system-bar inset. */
    public static void pad(View view, WindowInsets insets, boolean top, boolean bottom) {
        int[] own = ownPadding.get(view);
        if (own == null) {
            own = new int[]{view.getPaddingTop(), view.getPaddingBottom()};
            ownPadding.put(view, own);
        }
        android.graphics.Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), own[0] + (top ? bars.top : 0), view.getPaddingRight(), own[1] + (bottom ? bars.bottom : 0));
    }

    public static int statusBarHeight(WindowInsets insets) {
        return insets.getInsets(WindowInsets.Type.statusBars()).top;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 5: {
                // GiftMoney: its status-bar spacer reads statusBarHeight; the root keeps clear of the nav bar.
                com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity a = (com.dorvitra.master.ui.tools.giftmoney.GiftMoneyActivity) target;
                int h = statusBarHeight(insets);
                if (h > 0) a.statusBarHeight = h;
                pad(v, insets, false, true);
                break;
            }
            case 16: // Recipe content frame, under the top bar
                pad(v, insets, false, true);
                break;
            case 15: // Payslip root
            case 25: // full-screen fill light: the hint stays clear of both bars
                pad(v, insets, true, true);
                break;
        }
        return insets;
    }
}
