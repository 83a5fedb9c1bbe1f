package passwords;

import android.content.Context;
import android.widget.ImageView;

import common.ImageLoader;

/** Shows an entry's icon from its address. */
public final class IconLoader {
    private IconLoader() {
    }

    public static void load(Context context, ImageView view, String url, int defaults) {
        ImageLoader.load(view, url);
    }
}
