/*
 * Hands the window, keyboard helper and mode unchanged to e7.InsetsController's constructor,
 * adding nothing.
 */
package f0;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class InsetsControllerApi30 extends e7.InsetsController {
    public InsetsControllerApi30(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
