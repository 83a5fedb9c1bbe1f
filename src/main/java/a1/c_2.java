package a1;

import android.view.View;

/** Holds the view whose window the system-bar controllers act on. */
public class c_2 {
    public final View view;

    public c_2(View view) {
        this.view = view;
    }
}
