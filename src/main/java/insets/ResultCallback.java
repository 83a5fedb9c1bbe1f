package insets;

import android.view.View;
import android.view.WindowInsets;

/** Case 21: ImageAiTranslateActivity's bottom bar keeps clear of the navigation bar. */
public final class ResultCallback implements View.OnApplyWindowInsetsListener {
    public ResultCallback(Object target, int n) {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        A.InsetsListener.pad(v, insets, false, true);
        return insets;
    }
}
