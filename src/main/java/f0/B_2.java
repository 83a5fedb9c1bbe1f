package f0;

import android.view.View;

public final class B_2 {
    /** Asks for a new dispatch of window insets to the view. */
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
