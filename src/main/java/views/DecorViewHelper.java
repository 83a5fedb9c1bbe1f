package views;

import android.view.View;

/** The decor-view holder handed to the system-bar controllers (a1.c_2 under LolRankActivity's name). */
public class DecorViewHelper extends a1.c_2 {
    public DecorViewHelper(View view) {
        super(view);
    }
}
