package O3;

import android.net.Uri;

/** One picked file, copied into the app's cache: its name (also c, displayName), local path and source uri. */
public final class FileItem {
    public final String name, c, displayName, path, url;
    public final Uri uri;

    public FileItem(String name, String path, Uri uri) {
        this.name = c = displayName = name;
        this.path = path;
        this.uri = uri;
        this.url = String.valueOf(uri);
    }
}
