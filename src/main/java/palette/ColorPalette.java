/*
 * Holds one fixed pairing of two colour panels for the colour-match screen. Each panel has a fill
 * colour, its RGB label, its name and the colour its text is drawn in. The constructor takes the
 * top panel's four values first, then the bottom panel's four.
 */
package palette;

/** One two-colour pairing of ColorMatchActivity: colour, RGB text, name and text colour of each panel. */
public final class ColorPalette {
    public final int topColor;
    public final String topRgb;
    public final String topName;
    public final int topTextColor;
    public final int bottomColor;
    public final String bottomRgb;
    public final String bottomName;
    public final int bottomTextColor;

    /**
     * Every argument is stored as given. Nothing is checked or derived, so a caller must pass
     * texts and colours that already belong together.
     */
    public ColorPalette(int topColor, String topRgb, String topName, int topTextColor, int bottomColor, String bottomRgb, String bottomName, int bottomTextColor) {
        this.topColor = topColor;
        this.topRgb = topRgb;
        this.topName = topName;
        this.topTextColor = topTextColor;
        this.bottomColor = bottomColor;
        this.bottomRgb = bottomRgb;
        this.bottomName = bottomName;
        this.bottomTextColor = bottomTextColor;
    }
}
