package keyboard;

import android.view.View;

/** The decor-view holder handed to the insets controllers, as a1.c_2. */
public class KeyboardController extends a1.c_2 {
    public KeyboardController(View view) {
        super(view);
    }
}
