package e7;

import android.view.Window;

import a1.c_2;

public class InsetsController extends w_2 {
    public InsetsController(Window window, c_2 helper, int mode) {
        super(window, helper, mode);
    }

    public void setLightStatusBars(boolean light) { P(light); }

    public void setLightNavigationBars(boolean light) { O(light); }
}
