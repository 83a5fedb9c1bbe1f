// Stand-in for androidx.core's WindowInsetsControllerCompat (androidx is not on Maven Central).
package androidx.core.view;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import a1.SoftwareKeyboardControllerCompat;
import e7.WindowInsetsControllerCompatImpl;

/** androidx's system-bar controller, over the app's own (platform controller from API 30, else UI flags). */
public class WindowInsetsControllerCompat extends WindowInsetsControllerCompatImpl {
    public WindowInsetsControllerCompat(Window window, View view) {
        super(window, new SoftwareKeyboardControllerCompat(view), Build.VERSION.SDK_INT >= 30 ? 1 : 0);
    }

    public boolean isAppearanceLightStatusBars() {
        return mode == 1
                ? (window.getInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0
                : (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public boolean isAppearanceLightNavigationBars() {
        return mode == 1
                ? (window.getInsetsController().getSystemBarsAppearance() & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0
                : (view.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
    }
}
