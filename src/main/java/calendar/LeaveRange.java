package calendar;

import java.time.LocalDate;
import java.util.List;

/** A run of consecutive rest days; active while it has not ended before today. */
public final class LeaveRange {
    public final List<LocalDate> dates;
    public final boolean active;

    public LeaveRange(List<LocalDate> dates, boolean active) {
        this.dates = dates;
        this.active = active;
    }
}
