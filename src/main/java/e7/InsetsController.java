package e7;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class InsetsController extends WindowInsetsControllerCompatImpl {
    public InsetsController(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
