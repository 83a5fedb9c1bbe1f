/*
 * Decides whether a Calendar day is a trading day. isTradingDay rules out Saturday and Sunday
 * first, then turns the day into a yyyyMMdd string with formatDay and looks it up in the fixed
 * holidays list, so that format must match the list entries character for character. Any weekday
 * not in the list counts as a trading day.
 */
package stocks;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The mainland exchanges' trading days: Monday to Friday except the market holidays (yyyyMMdd) listed here. */
public final class TradingCalendar {
    public static final List holidays = Arrays.asList(
            "20250101", "20250128", "20250129", "20250130", "20250131", "20250203", "20250204", "20250404", "20250501",
            "20250502", "20250505", "20250602", "20251001", "20251002", "20251003", "20251006", "20251007", "20251008",
            "20260101", "20260102", "20260216", "20260217", "20260218", "20260219", "20260220", "20260223", "20260406",
            "20260501", "20260504", "20260505", "20260619", "20260925", "20261001", "20261002", "20261005", "20261006",
            "20261007");

    public static boolean isTradingDay(Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        return weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY && !holidays.contains(formatDay(day));
    }

    public static String formatDay(Calendar day) {
        // Calendar.MONTH is zero-based, hence the +1; %02d pads, so month index 0 and day 5 print
        // as 01 and 05.
        return String.format(Locale.US, "%04d%02d%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }
}
