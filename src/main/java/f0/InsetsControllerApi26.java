package f0;

import android.view.Window;

import a1.c_2;

public class InsetsControllerApi26 extends e7.InsetsController {
    public InsetsControllerApi26(Window window, c_2 helper, int mode) {
        super(window, helper, mode);
    }
}
