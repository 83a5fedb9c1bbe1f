package w4;

import android.view.View;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;

/** Click dispatcher with an index: case 2 picks BmiActivity's activity level. */
public final class SalaryRepository implements View.OnClickListener {
    private final Object target;
    private final Object arg;
    private final int n;

    public SalaryRepository(Object target, Object arg, int n) {
        this.target = target;
        this.arg = arg;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 2) {
            BmiActivity a = (BmiActivity) target;
            a.selectedActivityIndex = (Integer) arg;
            a.updateBmrSection();
        }
    }
}
