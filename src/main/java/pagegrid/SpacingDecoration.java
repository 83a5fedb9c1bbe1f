package pagegrid;

/** The gap between the cells of a grid, in px. */
public final class SpacingDecoration {
    public final int gap;

    public SpacingDecoration(int gap) {
        this.gap = gap;
    }
}
