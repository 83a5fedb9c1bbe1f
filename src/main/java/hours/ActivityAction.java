/*
 * Serves TeacherHoursActivity as both a lazy value and a click listener: with kind 1 invoke
 * returns a new CalendarView, any other kind finishes the activity and returns null.
 */
package hours;

import android.view.View;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import kotlin.jvm.functions.Function0;
import widget.CalendarView;

/** TeacherHoursActivity's actions: 0 back; 1 the record page's calendar (its lazy calendarState). */
public final class ActivityAction implements Function0, View.OnClickListener {
    private final TeacherHoursActivity activity;
    private final int kind;

    public ActivityAction(TeacherHoursActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) return new CalendarView(activity);
        activity.finish();
        return null;
    }

    @Override
    public void onClick(View v) {
        // A click goes through invoke, and its result is discarded.
        invoke();
    }
}
