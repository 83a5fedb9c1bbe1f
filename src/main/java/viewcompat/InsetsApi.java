package viewcompat;

import android.view.View;

/** ViewCompat's insets listener under this name. */
public final class InsetsApi {
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) { view.setOnApplyWindowInsetsListener(listener); }
}
