/*
 * Holds the to-do screens' fixed colours as ARGB ints, and the boolean picks the dark or the light
 * value of each pair. accentColor ignores that flag and returns AccentTheme.current, so the accent
 * follows that setting and not the theme.
 */
package todo;

/** The to-do list's colours, light or dark. */
public final class ThemeColors {
    public static final int defaultAccent = 0xFF3D7BFD;
    public static final int dangerColor = 0xFFE5484D;
    /**
     * The first entry equals defaultAccent.
     */
    public static final int[] choices = {0xFF3D7BFD, 0xFF12B886, 0xFFF76707, 0xFFE64980, 0xFF7950F2, 0xFF495057};

    public static int accentColor(boolean dark) { return AccentTheme.current; }
    public static int textColor(boolean dark) { return dark ? 0xFFECEDEF : 0xFF1F2329; }
    public static int secondaryTextColor(boolean dark) { return dark ? 0xFFA0A4AB : 0xFF646A73; }
    public static int hintColor(boolean dark) { return dark ? 0xFF6B7079 : 0xFFA8ADB5; }
    public static int backgroundColor(boolean dark) { return dark ? 0xFF111214 : 0xFFF5F6F8; }
    public static int surfaceColor(boolean dark) { return dark ? 0xFF1D1E21 : 0xFFFFFFFF; }
    public static int dividerColor(boolean dark) { return dark ? 0xFF2A2B2F : 0xFFEBEDF0; }

    /** Priority 3 high, 2 medium, 1 low, else none. */
    public static int priorityColor(int priority, boolean dark) {
        // Any priority of 3 or more uses dangerColor, so 5 looks the same as 3. Priority 1 uses
        // the same value as defaultAccent. Zero or a negative priority falls back to hintColor,
        // the only case that depends on dark.
        return priority >= 3 ? dangerColor : priority == 2 ? 0xFFF59F00 : priority == 1 ? 0xFF3D7BFD : hintColor(dark);
    }
}
