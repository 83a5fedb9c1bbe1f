package insets;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;
import bars.SystemBarsController;

/** The asset manager's bars controller for API 26 to 29. */
public final class SystemBarsImplApi26 extends SystemBarsController {
    public SystemBarsImplApi26(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
