/*
 * Rebuilds the reconciliation tab. It lists each active lesson of the current month with its
 * amount and sums them as the pay owed. It then adds an input that compares the pay received with
 * that sum as the user types.
 */
package reconcile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.teacherhours.TeacherHoursActivity;

import java.time.LocalDate;

import I8.Pair;
import hours.Page;
import hours.TeacherRecord;

/** Tab 3: the month's lessons and the pay they are owed, checked against the pay received. */
public final class ReconcilePage extends Page {
    public ReconcilePage(TeacherHoursActivity activity) {
        super(activity);
    }

    @Override
    public void refresh() {
        // Cleared first so each refresh starts empty instead of appending.
        body.removeAllViews();
        text(activity.currentMonth.getYear() + "年" + activity.currentMonth.getMonthValue() + "月工资对账", true);
        Pair range = activity.currentMonthRange();
        double owed = 0;
        // The range is a pair of date strings parsed as ISO dates.
        for (Object o : activity.getRecordsBetween(LocalDate.parse((String) range.first), LocalDate.parse((String) range.second))) {
            TeacherRecord r = (TeacherRecord) o;
            // Inactive records are left out of both the list and the total.
            if (!r.isActive()) continue;
            owed += r.amount;
            row(r.date + "  " + TeacherHoursActivity.formatAmount(r.hours) + " 课时", "￥" + TeacherHoursActivity.formatAmount(r.amount));
        }
        row("应发工资", "￥" + TeacherHoursActivity.formatAmount(owed));
        EditText paid = new EditText(activity);
        paid.setHint("实发工资（元）");
        paid.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        body.addView(paid);
        TextView diff = text("输入实发工资后显示差额", false);
        // An effectively final copy of the total for the watcher to capture.
        double total = owed;
        paid.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(Editable s) {
                double got;
                try {
                    got = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // Empty or unparsable input restores the hint text.
                    diff.setText("输入实发工资后显示差额");
                    return;
                }
                double gap = total - got;
                // A gap under half a cent either way counts as settled: owed 300 and paid 299.996
                // gives 已结清; paid 250 shows 少发 with 50, and paid 320 shows 多发 with 20.
                diff.setText(Math.abs(gap) < 0.005 ? "已结清" : gap > 0 ? "少发 ￥" + TeacherHoursActivity.formatAmount(gap) : "多发 ￥" + TeacherHoursActivity.formatAmount(-gap));
            }
        });
    }
}
