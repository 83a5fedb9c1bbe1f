package keyboard;

import android.view.View;

/** The decor-view holder handed to the insets controllers, as a1.SoftwareKeyboardControllerCompat. */
public class SoftKeyboardController extends a1.SoftwareKeyboardControllerCompat {
    public SoftKeyboardController(View view) {
        super(view);
    }
}
