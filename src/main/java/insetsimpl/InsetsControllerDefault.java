/*
 * Adds no behaviour: it only passes the window, helper and mode on to e7.InsetsController's
 * constructor.
 */
package insetsimpl;

import android.view.Window;

import a1.SoftwareKeyboardControllerCompat;

public class InsetsControllerDefault extends e7.InsetsController {
    public InsetsControllerDefault(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        super(window, helper, mode);
    }
}
