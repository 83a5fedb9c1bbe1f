package keyboard;

import android.view.View;

/** The decor-view holder handed to the insets controllers, as a1.c_2. */
public class SoftKeyboardController extends a1.c_2 {
    public SoftKeyboardController(View view) {
        super(view);
    }
}
