/*
 * Holds a finished calculation as values that cannot be reassigned, with the same fee and count
 * fields that HistoryRecord stores.
 */
package m3;

import java.util.List;

/** The outcome of a calculation: the fees, the split per person and the breakdown lines. */
public final class FeeResult {
    public final double totalFee, courtFee, shuttleFee, otherFee;
    public final int maleCount, femaleCount;
    public final double femaleDiscount, malePerPerson, femalePerPerson;
    /**
     * details holds the breakdown lines in a raw list. The constructor stores the caller's list
     * itself, so later changes to that list show here.
     */
    public final List details;

    public FeeResult(double totalFee, double courtFee, double shuttleFee, double otherFee, int maleCount,
            int femaleCount, double femaleDiscount, double malePerPerson, double femalePerPerson, List details) {
        this.totalFee = totalFee;
        this.courtFee = courtFee;
        this.shuttleFee = shuttleFee;
        this.otherFee = otherFee;
        this.maleCount = maleCount;
        this.femaleCount = femaleCount;
        this.femaleDiscount = femaleDiscount;
        this.malePerPerson = malePerPerson;
        this.femalePerPerson = femalePerPerson;
        this.details = details;
    }
}
