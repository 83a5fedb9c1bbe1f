package quote;

/** GoldPriceQueryActivity's eight theme colours; the first is the accent. */
public final class ColorPalette {
    public final int accent;
    public final int[] colors;

    public ColorPalette(int c0, int c1, int c2, int c3, int c4, int c5, int c6, int c7) {
        accent = c0;
        colors = new int[]{c0, c1, c2, c3, c4, c5, c6, c7};
    }
}
