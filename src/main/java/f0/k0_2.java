package f0;

import android.graphics.Insets;
import android.view.WindowInsets;

/** WindowInsetsCompat's implementation as called: f(typeMask) gives the insets of those types (same bits as WindowInsets.Type). */
public final class k0_2 {
    private final WindowInsets insets;

    k0_2(WindowInsets insets) {
        this.insets = insets;
    }

    public Sides f(int typeMask) {
        return new Sides(insets.getInsets(typeMask));
    }

    /** Left a, top b, right c, bottom d. */
    public static final class Sides {
        public final int a, b, c, d;

        Sides(Insets i) {
            a = i.left;
            b = i.top;
            c = i.right;
            d = i.bottom;
        }
    }
}
