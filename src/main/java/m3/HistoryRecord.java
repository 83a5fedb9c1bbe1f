/*
 * Holds one saved calculation in fields that cannot be reassigned. ChmBook builds these from the
 * stored JSON when the history loads.
 */
package m3;

import java.util.List;

/** A saved calculation in the history list. */
public final class HistoryRecord {
    public final String id;
    /**
     * Milliseconds since the epoch, taken from the stored createTime, or 0 when that text did not
     * parse.
     */
    public final long createTime;
    /**
     * The chosen day as stored text, kept separately from the creation time.
     */
    public final String date;
    public final double totalFee, courtFee, shuttleFee, otherFee;
    public final int maleCount, femaleCount;
    public final double femaleDiscount, malePerPerson, femalePerPerson;
    /**
     * When loaded from the history, details holds DrawableBuilder breakdown lines.
     */
    public final List details;

    public HistoryRecord(String id, long createTime, String date, double totalFee, double courtFee, double shuttleFee,
            double otherFee, int maleCount, int femaleCount, double femaleDiscount, double malePerPerson,
            double femalePerPerson, List details) {
        this.id = id;
        this.createTime = createTime;
        this.date = date;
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
