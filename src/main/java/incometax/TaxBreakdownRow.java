package incometax;

/** One insurance line: personal and company amounts, its name and the two rate labels. */
public final class TaxBreakdownRow {
    public final double personalAmount;
    public final double companyAmount;
    public final String name;
    public final String personalRate;
    public final String companyRate;

    public TaxBreakdownRow(double personalAmount, double companyAmount, String name, String personalRate, String companyRate) {
        this.personalAmount = personalAmount;
        this.companyAmount = companyAmount;
        this.name = name;
        this.personalRate = personalRate;
        this.companyRate = companyRate;
    }
}
