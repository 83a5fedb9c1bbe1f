package hours;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import I8.Pair;

/** Chart data of one month: (date, amount) per working day, with the hours, amount and largest day. */
public final class MonthStats {
    public final String month;
    public final List points;
    public final double hours, amount, maxDay;

    public MonthStats(String month, List points, double hours, double amount, double maxDay) {
        this.month = month;
        this.points = points;
        this.hours = hours;
        this.amount = amount;
        this.maxDay = maxDay;
    }

    /** Sums the active records per day, days in date order. */
    public static MonthStats of(String month, List records) {
        TreeMap<String, Double> byDay = new TreeMap<>();
        double hours = 0, amount = 0;
        for (Object o : records) {
            TeacherRecord r = (TeacherRecord) o;
            if (!r.isActive()) continue;
            byDay.merge(r.date, r.amount, Double::sum);
            hours += r.hours;
            amount += r.amount;
        }
        List<Pair> points = new ArrayList<>();
        double max = 0;
        for (Map.Entry<String, Double> e : byDay.entrySet()) {
            points.add(new Pair(e.getKey(), e.getValue()));
            max = Math.max(max, e.getValue());
        }
        return new MonthStats(month, points, hours, amount, max);
    }
}
