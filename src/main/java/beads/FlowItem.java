package beads;

/** A legend chip of the exported image: its width, the bead count, the colour code and #RRGGBB. */
public final class FlowItem {
    public final float width;
    public final int count;
    public final String label;
    public final String hex;

    public FlowItem(float width, int count, String label, String hex) {
        this.width = width;
        this.count = count;
        this.label = label;
        this.hex = hex;
    }
}
