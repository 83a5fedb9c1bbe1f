package f0;

import android.view.Window;

import a1.c_2;

public class o0_2 extends e7.InsetsController {
    public o0_2(Window window, c_2 helper, int mode) {
        super(window, helper, mode);
    }
}
