package hours;

/** Totals shown by the stats page for a period ("month") and a colour role ("primary"), with two labels. */
public final class MonthTotals {
    public final double hours, amount, average;
    public final String period, colorRole, title, subtitle;

    public MonthTotals(double hours, double amount, double average, String period, String colorRole, String title, String subtitle) {
        this.hours = hours;
        this.amount = amount;
        this.average = average;
        this.period = period;
        this.colorRole = colorRole;
        this.title = title;
        this.subtitle = subtitle;
    }
}
