package views;

import android.view.View;

/** The decor-view holder handed to the system-bar controllers (a1.SoftwareKeyboardControllerCompat under LolRankActivity's name). */
public class DecorViewHelper extends a1.SoftwareKeyboardControllerCompat {
    public DecorViewHelper(View view) {
        super(view);
    }
}
