package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * The home-screen countdown's settings (prefs "countdown_widget"): the event name, the widget
 * background (an image path, empty for the warm default) and the repeat mode with its date —
 * "monthly" on a day of the month (0 = its last day), "yearly" on a month-day, or "once" on a date.
 * Nothing counts as configured until the first change is saved.
 */
public final class ChmBook {
    public static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter displayFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日");

    private ChmBook() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("countdown_widget", 0);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return prefs(context).edit().putBoolean("configured", true);
    }

    public static boolean isConfigured(Context context) { return prefs(context).getBoolean("configured", false); }

    public static String getEventName(Context context) { return prefs(context).getString("event_name", "倒数日"); }

    public static String getBackgroundImage(Context context) { return prefs(context).getString("background_image", ""); }

    public static String getRepeatMode(Context context) { return prefs(context).getString("repeat_mode", "monthly"); }

    public static int getMonthlyDay(Context context) { return prefs(context).getInt("monthly_day", 0); }

    public static int getYearlyMonth(Context context) { return prefs(context).getInt("yearly_month", 1); }

    public static int getYearlyDay(Context context) { return prefs(context).getInt("yearly_day", 1); }

    /** The once-date as yyyy-MM-dd, empty until one is picked. */
    public static String getOnceDate(Context context) { return prefs(context).getString("once_date", ""); }

    public static void setEventName(Context context, String name) { edit(context).putString("event_name", name).apply(); }

    public static void setBackgroundImage(Context context, String path) { edit(context).putString("background_image", path).apply(); }

    public static void setMonthly(Context context, int day) {
        edit(context).putString("repeat_mode", "monthly").putInt("monthly_day", day).apply();
    }

    public static void setYearly(Context context, int month, int day) {
        edit(context).putString("repeat_mode", "yearly").putInt("yearly_month", month).putInt("yearly_day", day).apply();
    }

    public static void setOnce(Context context, LocalDate date) {
        edit(context).putString("repeat_mode", "once").putString("once_date", date.format(dateFormatter)).apply();
    }

    /**
     * The day counted down to, seen from today: monthly and yearly give the next occurrence on or
     * after today (a day past the month's end falls on its last day, 29 February on the 28th in
     * other years); once gives its date, past or not, or null when none is picked.
     */
    public static LocalDate targetDate(Context context, LocalDate today) {
        switch (getRepeatMode(context)) {
            case "yearly": {
                int month = getYearlyMonth(context), day = getYearlyDay(context);
                LocalDate date = onDay(YearMonth.of(today.getYear(), month), day);
                return date.isBefore(today) ? onDay(YearMonth.of(today.getYear() + 1, month), day) : date;
            }
            case "once": {
                String once = getOnceDate(context);
                return once.isEmpty() ? null : LocalDate.parse(once, dateFormatter);
            }
            default: {
                int day = getMonthlyDay(context);
                YearMonth month = YearMonth.from(today);
                LocalDate date = onDay(month, day);
                return date.isBefore(today) ? onDay(month.plusMonths(1), day) : date;
            }
        }
    }

    private static LocalDate onDay(YearMonth month, int day) {
        return month.atDay(day <= 0 ? month.lengthOfMonth() : Math.min(day, month.lengthOfMonth()));
    }

    /** Days from today to the target (0 today, negative once past), null without a target. */
    public static Long daysRemaining(Context context) {
        LocalDate today = LocalDate.now();
        LocalDate target = targetDate(context, today);
        return target == null ? null : ChronoUnit.DAYS.between(today, target);
    }
}
