package graphics;

import android.view.View;

/** Asks the view for a fresh dispatch of the window insets. */
public final class DecorUtils {
    private DecorUtils() {
    }

    public static void requestInsets(View v) {
        v.requestApplyInsets();
    }
}
