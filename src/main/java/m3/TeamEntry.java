package m3;

/** One shuttle entry: a tube price and shuttle count, or a direct total when directInput is set. */
public final class TeamEntry {
    public boolean directInput;
    public double pricePerTube;
    public int count;
    public double directTotal;
}
