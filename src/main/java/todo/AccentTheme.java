package todo;

/** The to-do list's accent colour: current (saved in prefs todo_theme/accent); previousDefault is the old default, read as the new one. */
public final class AccentTheme {
    public static final int previousDefault = 0xFF4A90E2;
    public static int current = ThemeColors.defaultAccent;
}
