package a1;

import android.view.View;

/** The decor-view holder handed to the insets controllers, under the name one screen uses. */
public class DecorViewRef extends WindowInsetsHelper {
    public DecorViewRef(View view) {
        super(view);
    }
}
