package f0;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

/** androidx.core's WindowInsetsControllerCompat.Impl26 as called: screens make it with mode 0 on API 26 to 29. */
public class WindowInsetsControllerCompatImpl26 extends e7.InsetsController {
    public WindowInsetsControllerCompatImpl26(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
