package graphics;

import E8.ColorUtils;

/** Another name of ColorUtils: its static colour helpers, called through this name. */
public final class ColorTools extends ColorUtils {
    private ColorTools() {
    }
}
