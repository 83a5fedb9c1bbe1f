/*
 * Immutable record of one withholding month: the rate is an int, the money values are doubles, and
 * the constructor stores each argument unchanged.
 */
package incometax;

/** One month of the cumulative withholding table. */
public final class MonthlyTaxRow {
    public final double cumulativeTaxable;
    public final int rate;
    public final double quickDeduction;
    public final double cumulativeTax;
    /**
     * periodTax is stored apart from cumulativeTax; nothing here derives one from the other.
     */
    public final double periodTax;
    public final double netIncome;

    public MonthlyTaxRow(double cumulativeTaxable, int rate, double quickDeduction, double cumulativeTax, double periodTax, double netIncome) {
        this.cumulativeTaxable = cumulativeTaxable;
        this.rate = rate;
        this.quickDeduction = quickDeduction;
        this.cumulativeTax = cumulativeTax;
        this.periodTax = periodTax;
        this.netIncome = netIncome;
    }
}
