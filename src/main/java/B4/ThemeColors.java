package B4;

/** The gift-money screens' page colours, light or dark. */
public final class ThemeColors {
    public final int background, buttonBackground, secondaryText, hint;

    public ThemeColors(boolean dark, int mask) {
        background = dark ? 0xFF161213 : 0xFFFBF6EF;
        buttonBackground = dark ? 0xFF2A2022 : 0xFFFFFFFF;
        secondaryText = dark ? 0xFFA89C9C : 0xFF8C7B74;
        hint = dark ? 0xFF6F6363 : 0xFFB8A9A1;
    }
}
