package incometax;

/** One choice of a deduction category with its monthly amount. */
public final class DeductionOption {
    public final String label;
    public final double amount;

    public DeductionOption(String label, double amount) {
        this.label = label;
        this.amount = amount;
    }
}
