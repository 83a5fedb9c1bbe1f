package beads;

/** A legend chip of the PDF: #RRGGBB, its width, the colour code and the bead count. */
public final class LegendItem {
    public final String hex;
    public final float width;
    public final String label;
    public final int count;

    public LegendItem(String hex, float width, String label, int count) {
        this.hex = hex;
        this.width = width;
        this.label = label;
        this.count = count;
    }
}
