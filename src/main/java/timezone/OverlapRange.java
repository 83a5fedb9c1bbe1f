package timezone;

/** A run of shared working hours, as texts on A's and B's clocks. */
public final class OverlapRange {
    public final int hours;
    public final String rangeA;
    public final String rangeB;

    public OverlapRange(int hours, String rangeA, String rangeB) {
        this.hours = hours;
        this.rangeA = rangeA;
        this.rangeB = rangeB;
    }
}
