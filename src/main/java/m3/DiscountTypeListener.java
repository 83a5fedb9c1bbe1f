package m3;

import kotlin.jvm.functions.Function0;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/** The discount chips: 0 no discount (clears the amount), 1 discount amount (focuses the amount field). */
public final class DiscountTypeListener implements Function0 {
    private final BadmintonFeeActivity activity;
    private final int n;

    public DiscountTypeListener(BadmintonFeeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        if (n == 0) {
            activity.femaleDiscountEt.setText("");
        } else {
            activity.femaleDiscountEt.requestFocus();
        }
        activity.updateDiscountButtons();
        return null;
    }
}
