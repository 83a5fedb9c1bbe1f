package f0;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class o0_2 extends e7.InsetsController {
    public o0_2(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
