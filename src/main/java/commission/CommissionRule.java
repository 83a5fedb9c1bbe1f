package commission;

/** A plan's own commission: mode 0 none (tiers/default) / 1 percent (value ×100) / 2 fixed cents per order. */
public final class CommissionRule {
    public long id, value;
    public String name, type, price;
    public int mode;
}
