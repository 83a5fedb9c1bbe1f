package E8;

import android.widget.ImageView;

import java.util.Map;

import X8.l_2;
import common.ImageLoader;

/** The image loader under the name the prank voice screen imports. */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void load(ImageView view, String url, Map headers, l_2 callback, int defaults) { ImageLoader.load(view, url, headers, callback, defaults); }
}
