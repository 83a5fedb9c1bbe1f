package util;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public final class DateDiffHelper {
    private DateDiffHelper() {
    }

    /** Days from start to end, negative when end is earlier. */
    public static long daysBetween(LocalDate start, LocalDate end) {
        return ChronoUnit.DAYS.between(start, end);
    }
}
