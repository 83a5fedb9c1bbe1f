package insetsimpl;

import android.view.Window;

import a1.c_2;

public class InsetsControllerDefault extends e7.InsetsController {
    public InsetsControllerDefault(Window window, c_2 helper, int mode) {
        super(window, helper, mode);
    }
}
