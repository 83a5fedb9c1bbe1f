package f0;

import android.view.WindowInsets;

/** androidx's WindowInsetsCompat as called: a holds the insets by type mask. */
public final class m0_2 {
    public final k0_2 a;

    public m0_2(WindowInsets insets) {
        a = new k0_2(insets);
    }
}
