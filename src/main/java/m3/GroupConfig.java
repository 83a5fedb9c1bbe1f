package m3;

/** An advanced group (pigeon, half, midway): head count, charge mode and its amounts. */
public final class GroupConfig {
    public int count;
    public double fixedFee;
    public double discount;
    public int mode;
}
