/*
 * Handles the due date screen's clicks by n. Apart from back, each case changes the activity's
 * lastPeriodDate or cycleLength and then calls recalculateDueDate so the shown result follows.
 */
package pregnancy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.duedate.DueDateCalculatorActivity;

import java.time.LocalDate;

/** Clicks of DueDateCalculatorActivity: 0 back, 1 reset, 2 last-period date picker, 3 cycle-length picker. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * The cycle lengths offered run from 21 to 45 days inclusive, which gives 25 choices.
     */
    private static final int MIN_CYCLE = 21;
    private static final int MAX_CYCLE = 45;

    private final DueDateCalculatorActivity activity;
    private final int n;

    public ClickHandler(DueDateCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        DueDateCalculatorActivity a = activity;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                a.lastPeriodDate = null;
                // Reset returns to no chosen date and the 28-day default before recomputing.
                a.cycleLength = 28;
                a.recalculateDueDate();
                break;
            case 2:
                // When no date has been chosen yet, the dialog opens on today.
                LocalDate start = a.lastPeriodDate != null ? a.lastPeriodDate : LocalDate.now();
                new DatePickerDialog(a, (picker, year, month, day) -> {
                    // DatePickerDialog months start at 0 while LocalDate months start at 1, hence
                    // the +1 here and the -1 when opening. For example, picker month 0 becomes
                    // January.
                    a.lastPeriodDate = LocalDate.of(year, month + 1, day);
                    a.recalculateDueDate();
                }, start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth()).show();
                break;
            case 3:
                String[] items = new String[MAX_CYCLE - MIN_CYCLE + 1];
                for (int i = 0; i < items.length; i++) {
                    items[i] = (MIN_CYCLE + i) + " 天";
                }
                new AlertDialog.Builder(a).setTitle("月经周期")
                        .setSingleChoiceItems(items, a.cycleLength - MIN_CYCLE, (dialog, which) -> {
                            a.cycleLength = MIN_CYCLE + which;
                            dialog.dismiss();
                            a.recalculateDueDate();
                        }).show();
                break;
        }
    }
}
