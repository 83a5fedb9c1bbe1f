package f0;

import android.view.View;

/** Same helper as E8.InsetsUtils under the name some screens use, with androidx ViewCompat's insets calls. */
public class ViewCompat extends E8.InsetsUtils {
    /** Asks for a new dispatch of window insets to the view. */
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    /** Installs a window-insets listener on a view (a null listener removes it). */
    public static void setOnApplyWindowInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
