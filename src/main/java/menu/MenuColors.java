package menu;

/** Colours of the electronic menu's dish page. */
public final class MenuColors {
    public static final int background = 0xFFF5F6F8, surface = 0xFFFFFFFF, imagePlaceholder = 0xFFEFEFEF, titleText = 0xFF1A1A1A,
            bodyText = 0xFF3B3B3B, secondaryText = 0xFF8C8C8C, divider = 0xFFEEEEEE, primary = 0xFF1527C2;

    private MenuColors() {
    }
}
