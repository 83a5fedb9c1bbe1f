/*
 * By n: 1 stores a tapped day's yyyy-MM-dd as the selection, any other n shifts the shown month by
 * the given offset; both then render again.
 */
package calendar;

import com.dorvitra.master.ui.tools.customcalendar.CustomCalendarActivity;

/** CustomCalendarActivity's calendar: 0 a swipe moves by that many months (±1); 1 a tapped day (yyyy-MM-dd) is selected. */
public final class CalendarCallback {
    private final CustomCalendarActivity a;
    private final int n;

    public CalendarCallback(CustomCalendarActivity a, int n) {
        this.a = a;
        this.n = n;
    }

    public void invoke(Object value) {
        if (n == 1) {
            a.setSelectedDate((String) value);
        } else {
            // Starting at day 1, month 12 plus 1 yields month 1 of the next year.
            java.time.LocalDate month = java.time.LocalDate.of(a.getCurrentYear(), a.getCurrentMonth(), 1).plusMonths((Integer) value);
            a.setCurrentYear(month.getYear());
            a.setCurrentMonth(month.getMonthValue());
        }
        a.renderCalendar();
    }
}
