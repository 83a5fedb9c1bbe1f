package colors;

import E8.ColorUtils;

/** Another name of ColorUtils: its static colour helpers, called through this name. */
public final class Palette extends ColorUtils {
    private Palette() {
    }
}
