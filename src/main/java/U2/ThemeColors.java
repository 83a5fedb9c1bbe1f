package U2;

/** Colours of the account-book screens, light or dark; the short names are the same colours under the names some screens use. */
public final class ThemeColors {
    public final int background, cardColor, title, titleText, buttonBackground, primaryText, secondaryText, hintText, divider, fieldBackground, iconBackground, chipBackground;
    public final int e, f, h, i, k;

    public ThemeColors(boolean dark, int defaults) {
        background = dark ? 0xFF000000 : 0xFFF3F3F3;
        cardColor = dark ? 0xFF2A2A2A : 0xFFFFFFFF;
        title = titleText = primaryText = dark ? 0xFFFFFFFF : 0xFF242424;
        secondaryText = dark ? 0x8AFFFFFF : 0x8A000000;
        hintText = dark ? 0x61FFFFFF : 0x61000000;
        divider = dark ? 0x1FFFFFFF : 0x14000000;
        fieldBackground = chipBackground = buttonBackground = dark ? 0xFF3A3D44 : 0xFFF2F2F2;
        iconBackground = dark ? 0xFF33363C : 0xFFF0F2F5;
        e = primaryText;
        f = secondaryText;
        h = iconBackground;
        i = divider;
        k = chipBackground;
    }
}
