package common;

import android.widget.ImageView;

import lazy.LazyHolder;

/**
 * ImageLoader for avatars: load(view, url) clips the view to a circle. The holder fields are the
 * loader the decompiled calls name before loading.
 */
public class AvatarLoader extends ImageLoader {
    public static final LazyHolder holder = new LazyHolder(() -> ImageLoader.client);
    public static final LazyHolder instance = holder;
    public static final LazyHolder loader = holder;

    public static void load(ImageView view, String url) {
        clip(view, -1);
        ImageLoader.load(view, url);
    }

    /** The frame is not drawn: an ImageView shows one image. */
    public static void loadWithFrame(ImageView view, String url, String frame) {
        load(view, url);
    }
}
