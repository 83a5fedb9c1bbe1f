package hours;

/** Totals of the active records of one month, as the server sums them. */
public final class MonthSummary {
    public final String start, end;
    public final int count;
    public final double hours, amount;
    public final int days;
    /** amount per lesson hour, amount per working day, hours per working day. */
    public final double perHour, perDay, hoursPerDay;

    public MonthSummary(String start, String end, int count, double hours, double amount, int days, double perHour, double perDay, double hoursPerDay) {
        this.start = start;
        this.end = end;
        this.count = count;
        this.hours = hours;
        this.amount = amount;
        this.days = days;
        this.perHour = perHour;
        this.perDay = perDay;
        this.hoursPerDay = hoursPerDay;
    }
}
