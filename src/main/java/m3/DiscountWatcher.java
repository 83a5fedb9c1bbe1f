/*
 * Feeds BadmintonFeeActivity's text fields into its update logic. After every edit it either
 * recolours the discount chips or schedules a recalculation.
 */
package m3;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.badmintonfee.BadmintonFeeActivity;

/** BadmintonFeeActivity input watcher: 0 recolours the discount chips, 1 schedules a recalculation. */
public final class DiscountWatcher implements TextWatcher {
    private final BadmintonFeeActivity activity;
    private final int n;

    public DiscountWatcher(BadmintonFeeActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Any n other than 0 schedules a recalculation. The two empty callbacks are required by
        // TextWatcher.
        if (n == 0) activity.updateDiscountButtons();
        else activity.scheduleCalculate();
    }
}
