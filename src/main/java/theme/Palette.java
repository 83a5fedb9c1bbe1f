/*
 * Computes a fixed set of colours once, from a single dark-mode check at construction. A palette
 * made before the theme changes keeps the old colours.
 */
package theme;

import android.content.Context;

/** Colours of the word screens, light or dark by the app's theme. */
public final class Palette {
    public final boolean dark;
    public final int background, surface, card, chipBackground, textPrimary, textSecondary, text, subText, accent;

    public Palette(Context context) {
        dark = ThemeUtils.isDarkMode(context);
        background = dark ? 0xFF121212 : 0xFFF5F6FA;
        surface = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        // card, text, subText and chip copy surface, textPrimary, textSecondary and
        // chipBackground.
        card = surface;
        chipBackground = dark ? 0xFF2A2A2A : 0xFFEEF0F5;
        textPrimary = dark ? 0xFFF2F2F2 : 0xFF1F2329;
        textSecondary = dark ? 0xFF9A9A9A : 0xFF8A8F99;
        text = textPrimary;
        subText = textSecondary;
        // The accent is the same in light and dark.
        accent = E8.ColorUtils.DEFAULT_ACCENT;
        chip = chipBackground;
        isDark = dark;
    }

    public final int chip;
    public final boolean isDark;
}
