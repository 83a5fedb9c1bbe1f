package Q5;

import android.app.DatePickerDialog;
import android.view.View;

import com.dorvitra.master.ui.tools.lightsalary.LightSalaryPayslipActivity;

/** Click dispatcher of LightSalaryPayslipActivity: 0 back, 1 picks the year and month and loads its payslip. */
public final class ClickListener implements View.OnClickListener {
    private final LightSalaryPayslipActivity target;
    private final int n;

    public ClickListener(LightSalaryPayslipActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 0:
                target.finish();
                break;
            case 1:
                new DatePickerDialog(target, (picker, year, month, day) -> {
                    target.setYear(year);
                    target.setMonth(month + 1);
                    target.setReloadPending(true); // kept if a load is running, so it loads again after it
                    target.loadPayslip();
                }, target.getYear(), target.getMonth() - 1, 1).show();
                break;
        }
    }
}
