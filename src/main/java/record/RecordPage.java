/*
 * Shows the month calendar above the selected day's lessons in one scrolling column. The
 * constructor takes the calendar from the activity and wires date taps to store selectedDate and
 * refresh. Each refresh marks the days with active lessons, highlights selectedDate and lists that
 * day's lessons.
 */
package record;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import java.util.ArrayList;
import java.util.List;

import hours.MonthSummary;
import hours.Page;
import hours.TeacherRecord;
import widget.CalendarView;

/** Tab 0: the month calendar (days with lessons marked) and the lessons of the selected day. */
public final class RecordPage extends Page {
    public Object calendar;

    public RecordPage(TeacherHoursActivity activity) {
        super(activity);
        CalendarView view = (CalendarView) activity.calendarState.getValue();
        view.accentColor = activity.amountColor;
        view.textColor = activity.getPrimaryTextColor();
        view.onDateClick = date -> {
            activity.selectedDate = (java.time.LocalDate) date;
            refresh();
            return null;
        };
        calendar = view;
        // The scroll view's content is replaced so the calendar scrolls together with the list.
        scrollView.removeAllViews();
        android.widget.LinearLayout column = new android.widget.LinearLayout(activity);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        column.addView(view);
        column.addView(body);
        scrollView.addView(column);
    }

    @Override
    public void refresh() {
        List month = (List) activity.recordsByMonth.get(TeacherHoursActivity.formatMonthKey(activity.currentMonth));
        List<String> days = new ArrayList<>();
        List<TeacherRecord> today = new ArrayList<>();
        // A month with no entry in recordsByMonth is treated as empty.
        for (Object o : month == null ? new ArrayList<>() : month) {
            TeacherRecord r = (TeacherRecord) o;
            if (!r.isActive()) continue;
            days.add(r.date);
            // selectedDate.toString() is ISO yyyy-MM-dd, so a record matches only when its date
            // string uses that form.
            if (r.date.equals(activity.selectedDate.toString())) today.add(r);
        }
        CalendarView view = (CalendarView) calendar;
        view.setSelected(activity.selectedDate);
        view.setMarked(days);
        body.removeAllViews();
        // The header uses the activity's defaultSummary, not a total of the records read here.
        MonthSummary s = activity.defaultSummary;
        text("本月 " + TeacherHoursActivity.formatAmount(s.hours) + " 课时 · ￥" + TeacherHoursActivity.formatAmount(s.amount), false);
        text(activity.selectedDate.getMonthValue() + "月" + activity.selectedDate.getDayOfMonth() + "日", true);
        if (today.isEmpty()) text("当天没有记录", false);
        for (TeacherRecord r : today) {
            // The note is appended only when it is non-empty.
            row(TeacherHoursActivity.formatAmount(r.hours) + " 课时" + (r.note.isEmpty() ? "" : " · " + r.note), "￥" + TeacherHoursActivity.formatAmount(r.amount));
        }
    }
}
