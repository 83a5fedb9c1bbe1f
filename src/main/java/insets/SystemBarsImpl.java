package insets;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;
import bars.SystemBarsController;

/** The asset manager's bars controller for API 30 and up (and before 26). */
public final class SystemBarsImpl extends SystemBarsController {
    public SystemBarsImpl(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
