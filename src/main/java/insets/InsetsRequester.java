package insets;

import android.view.View;

/** Asks for the window insets to be dispatched to a view again. */
public final class InsetsRequester {
    private InsetsRequester() {
    }

    public static void request(View view) {
        view.requestApplyInsets();
    }
}
