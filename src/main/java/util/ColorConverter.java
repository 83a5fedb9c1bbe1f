package util;

import E8.ColorUtils;

/** Another name of ColorUtils: its static colour helpers, called through this name. */
public final class ColorConverter extends ColorUtils {
    private ColorConverter() {
    }
}
