package e7;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class InsetsController extends w_2 {
    public InsetsController(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }

    public void setLightStatusBars(boolean light) { P(light); }

    public void setLightNavigationBars(boolean light) { O(light); }
}
