package bars;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

/** The asset manager's system-bar controller: light or dark status and navigation bar icons. */
public class SystemBarsController extends e7.InsetsController {
    public SystemBarsController(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
