/*
 * Opens a picker from TeacherHoursActivity's toolbar: kind 1 lists the loaded schools by name and
 * passes the chosen school's id to ProfilePage.selectSchool; every other kind opens the month
 * picker.
 */
package hours;

import android.app.AlertDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import profile.ProfilePage;

/** TeacherHoursActivity's toolbar: 0 and 2 the month picker (record and reconcile tabs), 1 the school picker. */
public final class HeaderClickListener implements View.OnClickListener {
    private final TeacherHoursActivity activity;
    private final int kind;

    public HeaderClickListener(TeacherHoursActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 1) {
            activity.showMonthPicker();
            return;
        }
        // Names keep the order of the schools list, so the tapped index i maps back to the same
        // School.
        String[] names = new String[activity.schools.size()];
        for (int i = 0; i < names.length; i++) names[i] = ((School) activity.schools.get(i)).name;
        new AlertDialog.Builder(activity).setTitle("选择学校")
                .setItems(names, (d, i) -> ProfilePage.selectSchool(activity, ((School) activity.schools.get(i)).id)).show();
    }
}
