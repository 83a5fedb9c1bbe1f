/*
 * Holds seven fixed ARGB colours for a plain page, each chosen once in the constructor from the
 * dark flag. The fields are final, so a change of theme needs a new instance.
 */
package view;

/** Colours of a plain settings-style page, light or dark. */
public final class PageTheme {
    public final int background, titleColor, textColor, hintColor, cardBackground, inputBackground, dividerColor;

    public PageTheme(boolean dark, int unused) {
        background = dark ? 0xFF121212 : 0xFFF5F6F8;
        titleColor = dark ? 0xFFF2F2F2 : 0xFF1A1A1A;
        textColor = dark ? 0xFFE0E0E0 : 0xFF333333;
        hintColor = dark ? 0xFF8A8A8A : 0xFF999999;
        cardBackground = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        inputBackground = dark ? 0xFF2A2A2A : 0xFFF2F3F5;
        dividerColor = dark ? 0xFF2C2C2C : 0xFFEEEEEE;
    }
}
