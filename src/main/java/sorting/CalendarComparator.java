/*
 * Orders calendar items in one of two ways, fixed by the constructor that was used.
 */
package sorting;

import calendar.LeavePlan;
import calendar.MemorialDay;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

import java.util.Comparator;

/** 25: leave plans by their first rest day; (screen): memorials by their next occurrence from today. */
public final class CalendarComparator implements Comparator<Object> {
    private final boolean plans;

    /**
     * The int constructor selects the leave-plan ordering, by start date.
     */
    public CalendarComparator(int n) {
        plans = true;
    }

    public CalendarComparator(CustomCalendarActivity screen) {
        plans = false;
    }

    @Override
    public int compare(Object x, Object y) {
        if (plans) return ((LeavePlan) x).startDate.compareTo(((LeavePlan) y).startDate);
        return next((MemorialDay) x).compareTo(next((MemorialDay) y));
    }

    /**
     * Each call works out the memorial's next occurrence from today's date, so both sides of a
     * comparison are measured from the same day.
     */
    static java.time.LocalDate next(MemorialDay m) {
        return CustomCalendarActivity.nextOccurrenceDate(m, CustomCalendarActivity.today());
    }
}
