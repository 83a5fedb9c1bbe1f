package f0;

import android.view.Window;

import a1.c_2;

public class InsetsControllerApi30 extends e7.InsetsController {
    public InsetsControllerApi30(Window window, c_2 helper, int mode) {
        super(window, helper, mode);
    }
}
