package diff;

/** One line-diff entry: its kind and the line's index in oldLines / newLines (-1 where it has none). */
public final class LineStyle {
    public final BenefitRow type;
    public final int oldIndex;
    public final int newIndex;

    public LineStyle(BenefitRow type, int oldIndex, int newIndex) {
        this.type = type;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }
}
