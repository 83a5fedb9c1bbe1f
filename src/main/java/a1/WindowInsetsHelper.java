package a1;

import android.view.View;

/** The decor-view holder handed to the insets controllers. */
public class WindowInsetsHelper extends SoftwareKeyboardControllerCompat {
    public WindowInsetsHelper(View view) {
        super(view);
    }

    public static void setInsets(View view, View.OnApplyWindowInsetsListener listener) {
        f0.ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
