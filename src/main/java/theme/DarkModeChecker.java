/*
 * Three static aliases that all return ThemeUtils.isDarkMode, so they always agree and follow the
 * same theme_mode preference.
 */
package theme;

import android.content.Context;

/** Another name screens use for ThemeUtils' dark-mode check. */
public final class DarkModeChecker {
    private DarkModeChecker() {
    }

    public static boolean isDarkMode(Context context) { return ThemeUtils.isDarkMode(context); }

    public static boolean isDark(Context context) { return ThemeUtils.isDarkMode(context); }

    public static boolean f(Context context) { return ThemeUtils.isDarkMode(context); }
}
