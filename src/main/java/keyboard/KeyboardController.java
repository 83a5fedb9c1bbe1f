package keyboard;

import android.view.View;

/** The decor-view holder handed to the insets controllers, as a1.SoftwareKeyboardControllerCompat. */
public class KeyboardController extends a1.SoftwareKeyboardControllerCompat {
    public KeyboardController(View view) {
        super(view);
    }
}
