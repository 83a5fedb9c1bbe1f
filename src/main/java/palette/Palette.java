/*
 * Sets each of the main screen's eight colours once, in the constructor, from the dark flag alone.
 * Each colour is one fixed opaque ARGB constant for dark and another for light.
 */
package palette;

/** Colours of the asset manager's main screen, light or dark. */
public final class Palette {
    public final int background, surface, border, iconTint, highlight, divider, textPrimary, textSecondary;

    public Palette(boolean dark, int unused) {
        background = dark ? 0xFF121212 : 0xFFF5F6F8;
        surface = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        border = dark ? 0xFF2C2C2C : 0xFFE5E7EB;
        iconTint = dark ? 0xFF9A9A9A : 0xFF6B7280;
        highlight = dark ? 0xFF2A3444 : 0xFFE8F0FE;
        divider = dark ? 0xFF2C2C2C : 0xFFEEEEEE;
        // Dark mode draws near-white text on the near-black background, and light mode draws
        // near-black text on the light grey one.
        textPrimary = dark ? 0xFFF2F2F2 : 0xFF1A1A1A;
        textSecondary = dark ? 0xFF9A9A9A : 0xFF8C8C8C;
    }
}
