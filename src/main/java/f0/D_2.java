package f0;

import android.view.View;

/** Installs a window-insets listener on a view (a null listener removes it). */
public final class D_2 {
    public static void u(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
