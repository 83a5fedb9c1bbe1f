package f0;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

/** androidx.core's WindowInsetsControllerCompat.Impl30 as called: screens make it with mode 1 on API 30 and up, with mode 0 below API 26. */
public class WindowInsetsControllerCompatImpl30 extends e7.InsetsController {
    public WindowInsetsControllerCompatImpl30(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
