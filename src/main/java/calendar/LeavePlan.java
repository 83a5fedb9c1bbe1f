package calendar;

import java.time.LocalDate;
import java.util.List;

/**
 * A leave plan: the holidays it joins (names; none for a custom one), the leave days (yyyy-MM-dd),
 * the whole rest span startDate..endDate of totalDays, and for a custom plan the picked bounds.
 */
public final class LeavePlan {
    public final List<String> names, leaveDays;
    public final LocalDate startDate, endDate;
    public final long totalDays;
    public final boolean isCustom;
    public final String fromDate, toDate;

    public LeavePlan(List<String> names, List<String> leaveDays, LocalDate startDate, LocalDate endDate, long totalDays, boolean isCustom, String fromDate, String toDate) {
        this.names = names;
        this.leaveDays = leaveDays;
        this.startDate = startDate;
        this.endDate = endDate;
        this.totalDays = totalDays;
        this.isCustom = isCustom;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
