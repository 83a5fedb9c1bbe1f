/*
 * Forwards each finished edit of a TimeCalculatorActivity field to the recalculation for that
 * field; only afterTextChanged does any work.
 */
package timecalc;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

/** Text watcher of TimeCalculatorActivity: 0/1 base clock fields → calculateClock, 2 decimal hours → updateConversion. */
public final class SimpleTextWatcher implements TextWatcher {
    private final TimeCalculatorActivity activity;
    private final int n;

    public SimpleTextWatcher(TimeCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every n other than 2 takes the clock path, which is why fields 0 and 1 share one branch.
        if (n == 2) {
            activity.updateConversion();
        } else {
            activity.calculateClock();
        }
    }
}
