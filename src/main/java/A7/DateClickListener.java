/*
 * Handles two clicks keyed by n, where flag means something different in each. For 20 it is the
 * gender written to BmiActivity before its toggles and BMR section redraw. For 12 it chooses
 * whether a date dialog, opened on today, sets AccountBookSearchActivity's start or end date. The
 * labels then refresh and a search runs.
 */
package A7;

import android.view.View;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;

/** Click dispatcher with a flag: case 20 sets BmiActivity's gender; case 12 picks AccountBookSearchActivity's start (flag) or end date and searches. */
public final class DateClickListener implements View.OnClickListener {
    private final Object target;
    private final boolean flag;
    private final int n;

    public DateClickListener(Object target, boolean flag, int n) {
        this.target = target;
        this.flag = flag;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 20) {
            BmiActivity a = (BmiActivity) target;
            a.isMale = flag;
            a.updateGenderToggles();
            a.updateBmrSection();
        } else if (n == 12) {
            com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity a = (com.dorvitra.master.ui.tools.accountbook.AccountBookSearchActivity) target;
            java.util.Calendar c = java.util.Calendar.getInstance();
            new android.app.DatePickerDialog(a, (p, y, m, d) -> {
                // DatePickerDialog months are 0-based, hence m + 1: m=0 and d=5 print as "-01-05".
                // Locale.ROOT keeps the digits ASCII.
                String date = String.format(java.util.Locale.ROOT, "%04d-%02d-%02d", y, m + 1, d);
                if (flag) a.setStartDate(date);
                else a.setEndDate(date);
                a.updateDateLabels();
                a.performSearch();
            }, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH)).show();
        }
    }
}
