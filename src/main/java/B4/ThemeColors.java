/*
 * Picks a fixed ARGB colour for every field from the dark flag at construction; all fields are
 * final, so switching theme needs a new instance.
 */
package B4;

/** The gift-money screens' page colours, light or dark. */
public final class ThemeColors {
    public final int background, buttonBackground, secondaryText, hint;
    // GiftBookActivity's names: the first three are the colours above.
    public final boolean isDark;
    /**
     * textColor through sheetColor exist only under these names, and isDark repeats the
     * constructor's flag, so code reading either naming scheme sees the same theme.
     */
    public final int backgroundColor, secondaryTextColor, hintColor, textColor, titleColor, inputColor, cardColor, dividerColor, sheetColor;

    public ThemeColors(boolean dark, int mask) {
        background = dark ? 0xFF161213 : 0xFFFBF6EF;
        buttonBackground = dark ? 0xFF2A2022 : 0xFFFFFFFF;
        secondaryText = dark ? 0xFFA89C9C : 0xFF8C7B74;
        hint = dark ? 0xFF6F6363 : 0xFFB8A9A1;
        isDark = dark;
        backgroundColor = background;
        secondaryTextColor = secondaryText;
        hintColor = hint;
        textColor = dark ? 0xFFE8DEDA : 0xFF4A3B36;
        titleColor = dark ? 0xFFF5ECE8 : 0xFF2E211D;
        inputColor = dark ? 0xFF2A2022 : 0xFFF3EAE0;
        cardColor = dark ? 0xFF211A1B : 0xFFFFFDF9;
        dividerColor = dark ? 0xFF332A2B : 0xFFEFE4D8;
        sheetColor = dark ? 0xFF1E1819 : 0xFFFFFFFF;
    }
}
