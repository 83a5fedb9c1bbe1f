/*
 * Builds the schools tab of TeacherHoursActivity into body. It shows a heading, one row per school
 * with a check mark on the selected one, and a form for adding a school. Adding runs addSchool on
 * a background thread with the saved auth token, then toasts the outcome and calls syncAll on
 * success.
 */
package profile;

import android.widget.Button;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import E8.DimenUtils;
import E8.ToastType;
import hours.Page;
import hours.RecordRepository;
import hours.School;
import prefs.PrefsStore;

/** Tab 4: the teacher's schools; a tap picks the school the book shows, and a new one can be added. */
public final class ProfilePage extends Page {
    public ProfilePage(TeacherHoursActivity activity) {
        super(activity);
    }

    @Override
    public void refresh() {
        // Every refresh rebuilds the body from scratch, so repeated calls do not duplicate rows.
        body.removeAllViews();
        text("我的学校", true);
        if (activity.schools.isEmpty()) text("还没有添加学校", false);
        for (Object o : activity.schools) {
            School s = (School) o;
            // The check mark goes on the row whose id equals selectedSchoolId; tapping a row
            // selects that school.
            text((s.id == activity.selectedSchoolId ? "✓ " : "") + s.name, false).setOnClickListener(v -> selectSchool(activity, s.id));
        }
        EditText name = new EditText(activity);
        name.setHint("学校名称");
        body.addView(name);
        Button add = new Button(activity);
        add.setText("添加学校");
        add.setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            // The token is read on the UI thread before the thread starts. A missing key gives
            // null, which is passed to addSchool as is.
            String token = PrefsStore.getString(activity, "flutter.auth_token");
            new Thread(() -> {
                String error = null;
                try {
                    RecordRepository.addSchool(token, text);
                } catch (Exception e) {
                    // An exception without a message falls back to its toString, so the toast
                    // always has some text.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // The result is copied into an effectively final local so the UI lambda can
                // capture it.
                String message = error;
                activity.runOnUiThread(() -> {
                    DimenUtils.showToast(activity, message == null ? "已添加" : message, message == null ? ToastType.SUCCESS : ToastType.ERROR);
                    if (message == null) activity.syncAll();
                });
            }).start();
        });
        body.addView(add);
    }

    /** Shows the school's book: the month caches are dropped and the current month reloads. */
    public static void selectSchool(TeacherHoursActivity activity, long id) {
        activity.selectedSchoolId = id;
        // The three month caches hold the previous school's data, so they are emptied before the
        // label, views and records are reloaded.
        activity.recordsByMonth.clear();
        activity.summariesByMonth.clear();
        activity.chartsByMonth.clear();
        activity.updateSchoolLabel();
        activity.refreshAll();
        activity.fetchRecords();
    }
}
