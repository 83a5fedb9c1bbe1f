package Q5;

import java.util.ArrayList;
import java.util.List;

/** One month of a light-salary company: the pay lines, attendance and the month's punches. */
public final class MonthSummary {
    public double regularPay, weekdayOvertimePay, weekendOvertimePay, holidayOvertimePay, allowance, deduction, grossPay;
    public int attendanceDays;
    public double totalHours, hourlyRate;
    public final List<Punch> punches = new ArrayList<>();

    /** One clock-in day of the month ("yyyy-MM-dd"). */
    public static final class Punch {
        public String date;
    }
}
