package palette;

/** Colours of the asset manager's pages, light or dark. */
public final class PageTheme {
    public final int background, accent, card, textSecondary;

    public PageTheme(boolean dark, int unused) {
        background = dark ? 0xFF121212 : 0xFFF5F6F8;
        accent = dark ? 0xFFF2F2F2 : 0xFF1A1A1A;
        card = dark ? 0xFF1E1E1E : 0xFFFFFFFF;
        textSecondary = dark ? 0xFF9A9A9A : 0xFF8C8C8C;
    }
}
