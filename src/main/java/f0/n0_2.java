package f0;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class n0_2 extends e7.InsetsController {
    public n0_2(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
