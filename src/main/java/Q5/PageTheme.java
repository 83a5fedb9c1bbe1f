/*
 * Picks each colour as an opaque ARGB value from a dark or a light set. Paired fields such as
 * backgroundColor and background always hold the same value. The second constructor argument is
 * ignored.
 */
package Q5;

/** Colours of a card page, light or dark, under the names its screens read. */
public final class PageTheme {
    public final int backgroundColor, textPrimary, textSecondary, textTertiary, cardColor, dividerColor, iconBackground;
    public final int background, card, divider, title;

    public PageTheme(boolean dark, int unused) {
        backgroundColor = background = dark ? 0xFF121212 : 0xFFF5F6F8;
        textPrimary = title = dark ? 0xFFF2F2F2 : 0xFF1A1A1A;
        textSecondary = dark ? 0xFFB8B8B8 : 0xFF555555;
        textTertiary = dark ? 0xFF808080 : 0xFF999999;
        cardColor = card = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        dividerColor = divider = dark ? 0xFF2C2C2C : 0xFFEEEEEE;
        iconBackground = dark ? 0xFF2A2A2A : 0xFFF0F2F5;
    }
}
