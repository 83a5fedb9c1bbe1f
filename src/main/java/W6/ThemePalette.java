package W6;

import android.content.Context;

import theme.ThemeUtils;

/** Colours of the recipe screens, light or dark by the app's theme. */
public class ThemePalette {
    public final boolean dark;
    public final int background, surface, accent, textPrimary, textSecondary, muted, border;
    /** The same colours under RecipeActivity's names. */
    public final int backgroundColor, surfaceColor, accentColor;
    public final boolean isDark;

    public ThemePalette(Context context) {
        dark = ThemeUtils.isDarkMode(context);
        background = dark ? 0xFF121212 : 0xFFF6F6F4;
        surface = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        accent = 0xFFFF7A45;
        textPrimary = dark ? 0xFFF2F2F2 : 0xFF1F1F1F;
        textSecondary = dark ? 0xFF9A9A9A : 0xFF8C8C8C;
        muted = dark ? 0xFF2A2A2A : 0xFFF2F0EC;
        border = dark ? 0xFF2C2C2C : 0xFFEDEBE7;
        backgroundColor = background;
        surfaceColor = surface;
        accentColor = accent;
        isDark = dark;
    }

    /** The accent at about 15% over the surface. */
    public static int accentSoft(ThemePalette p) {
        return (p.accent & 0x00FFFFFF) | 0x26000000;
    }
}
