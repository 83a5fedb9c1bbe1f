package E8;

import android.widget.ImageView;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import common.ImageLoader;

/** The image loader under the name the prank voice screen imports. */
public final class ImageBinder {
    private ImageBinder() {
    }

    public static void load(ImageView view, String url, Map headers, Function1 callback, int defaults) { ImageLoader.load(view, url, headers, callback, defaults); }
}
