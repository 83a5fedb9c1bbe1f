package H2;

/** Paper sizes of the composition paper: key is shown on the chip and stored; sizes in millimetres. */
public enum ButtonStyle {
    A4("A4", 210f, 297f),
    B5("B5", 176f, 250f),
    A5("A5", 148f, 210f),
    K16("16K", 184f, 260f);

    public final String key;
    public final float widthMm;
    public final float heightMm;

    ButtonStyle(String key, float widthMm, float heightMm) {
        this.key = key;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }
}
