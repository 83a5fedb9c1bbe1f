package wage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Texts and sums of the wage screens. */
public final class RecordFormatter {
    private RecordFormatter() {
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy年M月d日 EEEE", Locale.CHINA).format(new Date(millis));
    }

    public static String formatMoney(double amount) {
        return String.format(Locale.US, "¥%.2f", amount);
    }

    public static String formatDuration(int minutes) {
        return minutes / 60 + "小时" + minutes % 60 + "分";
    }

    public static String formatHours(int minutes) {
        return String.format(Locale.US, "%.1f小时", minutes / 60.0);
    }

    /** Minutes of "HH:mm" since midnight. */
    static int minuteOfDay(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** Minutes from shift start to shift end; a shift ending before it starts runs past midnight. */
    public static int workedMinutes(WorkConfig cfg) {
        int minutes = minuteOfDay(cfg.shiftEnd) - minuteOfDay(cfg.shiftStart);
        return minutes < 0 ? minutes + 1440 : minutes;
    }

    /** A day's pay (salary over at least one day) per worked hour; 0 for a shift of no length. */
    public static double averageWage(WorkConfig cfg) {
        int minutes = workedMinutes(cfg);
        return minutes == 0 ? 0 : dailyIncome(cfg) / (minutes / 60.0);
    }

    static double dailyIncome(WorkConfig cfg) {
        return cfg.salary / Math.max(cfg.days, 1);
    }
}
