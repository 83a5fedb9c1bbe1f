package common;

import android.widget.ImageView;

/** Loads an avatar into a view clipped to a circle; see ImageLoader. */
public final class AvatarLoader {
    public static void load(ImageView view, String url) {
        ImageLoader.clip(view, -1);
        ImageLoader.load(view, url);
    }
}
