package e7;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import a1.SoftwareKeyboardControllerCompat;

/**
 * androidx.core's WindowInsetsControllerCompat.Impl as called: the system-bar controller of a window.
 * mode 1 works through the platform WindowInsetsController (API 30 and up); mode 0 through the decor view's system-UI flags.
 */
public class WindowInsetsControllerCompatImpl {
    public final Window window;
    public final View view;
    public final int mode;

    public WindowInsetsControllerCompatImpl(Window window, SoftwareKeyboardControllerCompat helper, int mode) {
        this.window = window;
        this.view = helper.view;
        this.mode = mode;
    }

    private void appearance(boolean on, int appearance, int flag) {
        if (mode == 1) {
            window.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
        } else {
            setFlags(on, flag);
        }
    }

    private void setFlags(boolean on, int flag) {
        int flags = view.getSystemUiVisibility();
        view.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    /** Dark status-bar icons when light is true. */
    public void setAppearanceLightStatusBars(boolean light) {
        appearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark navigation-bar icons when light is true. */
    public void setAppearanceLightNavigationBars(boolean light) {
        appearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    /** Hides the status and navigation bars. */
    public void hide() {
        if (mode == 1) {
            window.getInsetsController().hide(WindowInsets.Type.systemBars());
        } else {
            setFlags(true, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** Hidden bars come back for a while on a swipe from the edge. */
    public void showBarsBySwipe() {
        if (mode == 1) {
            window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            setFlags(true, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Shows the status and navigation bars again. */
    public void show() {
        if (mode == 1) {
            window.getInsetsController().show(WindowInsets.Type.systemBars());
        } else {
            setFlags(false, View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setLightStatusBars(boolean light) {
        setAppearanceLightStatusBars(light);
    }

    public void setLightStatus(boolean light) {
        setAppearanceLightStatusBars(light);
    }

    public void setLightMode(boolean light) {
        setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBars(boolean light) {
        setAppearanceLightNavigationBars(light);
    }

    /** Dark icons on both the status and the navigation bar when light is true. */
    public void setLightSystemBars(boolean light) {
        setAppearanceLightStatusBars(light);
        setAppearanceLightNavigationBars(light);
    }

    public void setLightBars(boolean light) {
        setLightSystemBars(light);
    }

    public void hideSystemBars() {
        hide();
    }

    public void setLightStatusBar(boolean light) {
        setAppearanceLightStatusBars(light);
    }

    public void setLightNavigationBar(boolean light) {
        setAppearanceLightNavigationBars(light);
    }
}
