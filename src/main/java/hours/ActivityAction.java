package hours;

import android.view.View;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import X8.a_2;
import widget.CalendarView;

/** TeacherHoursActivity's actions: 0 back; 1 the record page's calendar (its lazy calendarState). */
public final class ActivityAction implements a_2, View.OnClickListener {
    private final TeacherHoursActivity activity;
    private final int kind;

    public ActivityAction(TeacherHoursActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object a() {
        if (kind == 1) return new CalendarView(activity);
        activity.finish();
        return null;
    }

    @Override
    public void onClick(View v) {
        a();
    }
}
