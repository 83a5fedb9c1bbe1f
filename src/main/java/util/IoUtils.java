package util;

import com.dorvitra.master.service.ScreenColorPickerService;

import listener.ColorListener;

/** The screen colour picker's latest reading: kept here (a tap copies it) and handed to the host's listener. */
public final class IoUtils {
    public static volatile int lastColor;
    public static volatile int lastX = -1;
    public static volatile int lastY = -1;

    private IoUtils() {
    }

    public static void reportColor(int color, int x, int y) {
        lastColor = color;
        lastX = x;
        lastY = y;
        ColorListener listener = ScreenColorPickerService.Companion.getCallback();
        if (listener != null) listener.onColor(color, x, y);
    }

    /** The latest colour as #RRGGBB. */
    public static String hex() {
        return String.format(java.util.Locale.US, "#%06X", 0xFFFFFF & lastColor);
    }
}
