package k8;

import java.io.File;

/** One extracted wallpaper: its cached image file and the label shown under it. */
public final class WallpaperItem {
    public final File file;
    public final String label;

    public WallpaperItem(File file, String label) {
        this.file = file;
        this.label = label;
    }
}
