package dates;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** Month helpers of the teacher-hours book. */
public final class AudioFocusHelper {
    private static final DateTimeFormatter MONTH_KEY = DateTimeFormatter.ofPattern("yyyy-MM");

    public static LocalDate firstDayOf(YearMonth month) {
        return month.atDay(1);
    }

    /** yyyy-MM: the month cache keys and the month picker's text. */
    public static DateTimeFormatter monthKeyFormatter() {
        return MONTH_KEY;
    }
}
