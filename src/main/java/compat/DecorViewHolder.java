package compat;

import android.view.View;

/** The decor-view holder handed to the insets controllers, under the name WebImagePickerActivity uses. */
public class DecorViewHolder extends a1.WindowInsetsHelper {
    public DecorViewHolder(View view) {
        super(view);
    }
}
