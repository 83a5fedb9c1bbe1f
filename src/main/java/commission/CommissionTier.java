package commission;

/** A tier: from threshold invited members on, mode 1 percent (value ×100) or 2 fixed cents per order; label as shown. */
public final class CommissionTier {
    public long id, value;
    public int threshold, mode;
    public String label;
}
