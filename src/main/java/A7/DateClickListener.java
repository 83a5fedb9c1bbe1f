package A7;

import android.view.View;

import com.dorvitra.master.ui.tools.bmi.BmiActivity;

/** Click dispatcher with a flag: case 20 sets BmiActivity's gender. */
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
        }
    }
}
