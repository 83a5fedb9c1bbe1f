package daynight;

/** The theme mode in force (0 follow the system, 1 light, 2 dark) when flutter.theme_mode is unset. */
public final class ThemeState {
    public static int mode;

    private ThemeState() {
    }
}
