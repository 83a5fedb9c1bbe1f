/*
 * A TextWatcher whose only work happens after each edit: with n 0 it recalculates and invalidates
 * the figure, so the results and a drawn sector angle follow the typed values. Other n values, and
 * the before and during callbacks, do nothing.
 */
package tools;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorvitra.master.ui.tools.geometrycalculator.GeometryCalculatorActivity;

/** Text watcher dispatcher: case 0 recalculates and redraws GeometryCalculatorActivity. */
public final class TextWatcherAdapter implements TextWatcher {
    private final int n;
    private final Object target;

    public TextWatcherAdapter(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (n == 0) {
            GeometryCalculatorActivity a = (GeometryCalculatorActivity) target;
            // This runs after every single character change, so the calculation repeats on each
            // keystroke.
            a.calculate();
            a.figureView.invalidate();
        }
    }
}
