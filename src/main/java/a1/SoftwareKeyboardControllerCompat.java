package a1;

import android.view.View;

/** androidx.core's SoftwareKeyboardControllerCompat as called: holds the view whose window the system-bar controllers act on. */
public class SoftwareKeyboardControllerCompat {
    public final View view;

    public SoftwareKeyboardControllerCompat(View view) {
        this.view = view;
    }
}
