package keyboard;

import android.view.View;

/** The window-insets helper of the asset manager's decor view. */
public final class KeyboardControl extends a1.WindowInsetsHelper {
    public KeyboardControl(View view) {
        super(view);
    }
}
