package dates;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Day counts of the someday screens. */
public final class LineStyle {
    private LineStyle() {
    }

    /** Whole days from today to the yyyy-MM-dd date (negative when past, 0 for a date that can't be read). */
    public static int daysLeft(String date) {
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The day-count text of the date (see textviews.TextHelper.formatDays); active is a countdown. */
    public static CharSequence styled(String date, boolean active) {
        return textviews.TextHelper.formatDays(date, active);
    }
}
