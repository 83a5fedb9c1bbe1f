/*
 * Reads and writes theme preferences through PrefsStore. isDarkMode uses the stored mode and falls
 * back to the system night flag, and several aliases return the same value. The custom background
 * is a single copied file in the app's files directory, and its path is kept in the prefs. Setting
 * it overwrites that file and stores the path, while clearing it deletes the file and removes the
 * key.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;

import prefs.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/** Theme settings: dark mode from "flutter.theme_mode", custom background and tab bar. */
public final class ThemeUtils {
    // flutter.theme_mode: 0 follow the system, 1 light, 2 dark.
    public static final String KEY_THEME_MODE = "flutter.theme_mode";
    // Path of the picked background image; missing when none is set.
    public static final String KEY_BACKGROUND = "flutter.custom_background";
    // Background clarity 0 (frosted) .. 100 (original picture).
    public static final String KEY_BACKGROUND_CLARITY = "flutter.background_clarity";
    /**
     * getTabBarMode treats an unset value as standard.
     */
    public static final String KEY_TAB_BAR_MODE = "flutter.tab_bar_mode";
    // Hidden tab ids, comma separated.
    public static final String KEY_HIDDEN_TABS = "flutter.hidden_tabs";

    private ThemeUtils() {
    }

    public static boolean isDarkMode(Context context) {
        int mode = PrefsStore.getInt(context, 0, KEY_THEME_MODE);
        // Any other stored value, including the default 0, follows the system setting.
        if (mode == 1 || mode == 2) {
            return mode == 2;
        }
        // Keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO or an undefined value gives
        // light.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDark(Context context) { return isDarkMode(context); }

    public static boolean isDarkTheme(Context context) { return isDarkMode(context); }

    public static boolean isNightMode(Context context) { return isDarkMode(context); }

    public static boolean themeMode(Context context) { return isDarkMode(context); }

    public static boolean f(Context context) { return isDarkMode(context); }

    public static boolean hasCustomBackground(Context context) {
        String path = PrefsStore.getString(context, KEY_BACKGROUND);
        // An empty stored path counts as having no background.
        return path != null && !path.isEmpty();
    }

    public static boolean hasCustomWallpaper(Context context) { return hasCustomBackground(context); }

    public static int backgroundClarity(Context context) {
        // Returns 50 when no clarity is stored.
        return PrefsStore.getInt(context, 50, KEY_BACKGROUND_CLARITY);
    }

    public static int getWallpaperStrength(Context context) { return backgroundClarity(context); }

    /** "immersive" or "standard" (the default). */
    public static String getTabBarMode(Context context) {
        String mode = PrefsStore.getString(context, KEY_TAB_BAR_MODE);
        return mode == null ? "standard" : mode;
    }

    public static List<String> getHiddenTabs(Context context) {
        List<String> tabs = new ArrayList<>();
        String stored = PrefsStore.getString(context, KEY_HIDDEN_TABS);
        if (stored != null) {
            // Empty pieces are skipped, e.g. "a,,b" gives [a, b] and "" gives an empty list.
            for (String tab : stored.split(",")) {
                if (!tab.isEmpty()) tabs.add(tab);
            }
        }
        return tabs;
    }

    /** Copies the picked image to the app's files as the custom background and stores its path. */
    public static void setCustomBackground(Context context, android.net.Uri uri) throws java.io.IOException {
        // The file name is fixed, so a new pick overwrites the previous image.
        java.io.File file = new java.io.File(context.getFilesDir(), "custom_background");
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // The path is stored only after the copy finishes, so an IOException leaves the preference
        // as it was.
        PrefsStore.prefs(context).edit().putString(KEY_BACKGROUND, file.getPath()).apply();
    }

    public static void clearCustomBackground(Context context) {
        String path = PrefsStore.getString(context, KEY_BACKGROUND);
        if (path != null) {
            // The result of delete is not checked, and the key is removed either way.
            new java.io.File(path).delete();
        }
        PrefsStore.prefs(context).edit().remove(KEY_BACKGROUND).apply();
    }
}
