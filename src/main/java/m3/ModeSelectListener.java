/*
 * Plays two roles for BadmintonFeeActivity. As a click listener it runs a saving calculation, and
 * as a callback it sets one group's charge mode from the chip index.
 */
package m3;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/**
 * BadmintonFeeActivity: 2 is the 计算 button (calculate and save); 4 pigeon, 3 half and 0 midway take
 * the chosen charge mode, rebuild the advanced section keeping what was typed, and recalculate.
 */
public final class ModeSelectListener implements View.OnClickListener, Function1 {
    private final BadmintonFeeActivity activity;
    private final int n;

    public ModeSelectListener(BadmintonFeeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        // A click calculates with true whatever n is.
        activity.calculate(true);
    }

    @Override
    public Object invoke(Object index) {
        BadmintonFeeActivity a = activity;
        // Any n other than 4 or 3 selects the midway group.
        GroupConfig config = n == 4 ? a.pigeonConfig : n == 3 ? a.halfConfig : a.midwayConfig;
        config.mode = (Integer) index;
        // The fields are read before the rebuild and again after it, and the texts are copied
        // across by matching index. fields() must therefore list the same nine fields in the same
        // order each time.
        EditText[] old = fields(a);
        a.renderAdvancedSection();
        EditText[] now = fields(a);
        for (int i = 0; i < old.length; i++) now[i].setText(old[i].getText());
        a.scheduleCalculate();
        return null;
    }

    private static EditText[] fields(BadmintonFeeActivity a) {
        return new EditText[]{a.pigeonCountEt, a.pigeonFixedEt, a.pigeonDiscountEt, a.halfCountEt, a.halfFixedEt,
                a.halfDiscountEt, a.midwayCountEt, a.midwayFixedEt, a.midwayDiscountEt};
    }
}
