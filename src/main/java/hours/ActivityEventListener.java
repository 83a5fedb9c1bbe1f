/*
 * Handles TeacherHoursActivity events by kind: 0 swaps in the chosen tab's page, 1 opens the
 * lesson-record dialog, any other kind parses a yyyy-MM string into the current month. The dialog
 * checks its input on the UI thread, posts the record from a background thread, then returns to
 * the UI thread to toast the outcome and, on success, select the saved date.
 */
package hours;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import java.time.LocalDate;
import java.time.YearMonth;

import E8.DimenUtils;
import E8.ToastType;
import kotlin.jvm.functions.Function1;
import prefs.PrefsStore;

/** TeacherHoursActivity's events: 0 a tab picked (its index), 1 the raised 记课时 button, 2 a month picked (yyyy-MM). */
public final class ActivityEventListener implements Function1 {
    private final TeacherHoursActivity activity;
    private final int kind;

    public ActivityEventListener(TeacherHoursActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 0) {
            int tab = (Integer) value;
            activity.selectedTab = tab;
            // Clearing first keeps only one page in the host.
            activity.contentHost.removeAllViews();
            activity.contentHost.addView(activity.createTabPage(tab), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Tabs are restyled once the new page is in place, then that tab's data is refreshed.
            activity.updateTabs();
            activity.refreshTab(tab);
        } else if (kind == 1) {
            showAddRecord();
        } else {
            // YearMonth.parse throws on a string not in yyyy-MM form.
            activity.setMonth(YearMonth.parse((String) value));
        }
        return null;
    }

    /** The 记课时 form: date, lessons and pay per lesson; saving reloads that date's month. */
    private void showAddRecord() {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText date = field(form, "日期（yyyy-MM-dd）", activity.selectedDate.toString());
        EditText hours = field(form, "课时数", "");
        EditText rate = field(form, "每课时金额（元）", "");
        EditText note = field(form, "备注", "");
        new AlertDialog.Builder(activity).setTitle("记课时").setView(form).setNegativeButton("取消", null)
                .setPositiveButton("保存", (d, w) -> {
                    double h, r;
                    String day = date.getText().toString().trim();
                    try {
                        // Parsed only to check it; the trimmed text itself is sent. A bad date or
                        // number shows a warning and returns without saving.
                        LocalDate.parse(day);
                        h = Double.parseDouble(hours.getText().toString());
                        r = Double.parseDouble(rate.getText().toString());
                    } catch (RuntimeException e) {
                        DimenUtils.showToast(activity, "请填写正确的日期、课时和金额", ToastType.WARNING);
                        return;
                    }
                    // The token is read on the UI thread before the worker starts.
                    String token = PrefsStore.getString(activity, "flutter.auth_token");
                    new Thread(() -> {
                        String error = null;
                        try {
                            RecordRepository.addRecord(token, activity.selectedSchoolId, day, h, r, note.getText().toString().trim());
                        } catch (Exception e) {
                            // Exceptions with no message fall back to their toString.
                            error = e.getMessage() != null ? e.getMessage() : e.toString();
                        }
                        String message = error;
                        activity.runOnUiThread(() -> {
                            DimenUtils.showToast(activity, message == null ? "已记录" : message, message == null ? ToastType.SUCCESS : ToastType.ERROR);
                            // Only a successful save moves the selection to the saved date.
                            if (message == null) activity.applyDateSelection(day);
                        });
                    }).start();
                }).show();
    }

    /**
     * Appends one EditText with the given hint and text to the form and returns it so its value
     * can be read on save.
     */
    private EditText field(LinearLayout form, String hint, String text) {
        EditText e = new EditText(activity);
        e.setHint(hint);
        e.setText(text);
        form.addView(e);
        return e;
    }
}
