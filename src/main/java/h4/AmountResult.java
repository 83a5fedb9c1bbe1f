package h4;

/** A survey row's fee in 元 and how it was reached. */
public final class AmountResult {
    public final double amount;
    public final String detail;

    public AmountResult(double amount, String detail) {
        this.amount = amount;
        this.detail = detail;
    }
}
