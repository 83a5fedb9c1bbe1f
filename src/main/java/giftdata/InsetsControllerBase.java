package giftdata;

/** A gift book's stats: the sum received and how many records were received and sent. */
public final class InsetsControllerBase {
    public final double totalIncome, incomeCount, expenseCount;

    public InsetsControllerBase(double totalIncome, double incomeCount, double expenseCount) {
        this.totalIncome = totalIncome;
        this.incomeCount = incomeCount;
        this.expenseCount = expenseCount;
    }
}
