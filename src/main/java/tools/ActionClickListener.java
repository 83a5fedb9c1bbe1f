/*
 * Click handler for GeometryCalculatorActivity that casts its target only when clicked. With n 0
 * it finishes the activity. Any other value rebuilds the parameter fields, recalculates and
 * redraws the figure.
 */
package tools;

import android.view.View;

import com.dorvitra.master.ui.tools.geometrycalculator.GeometryCalculatorActivity;

/** GeometryCalculatorActivity clicks: 0 back, 1 reset the fields to their defaults. */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ActionClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        GeometryCalculatorActivity a = (GeometryCalculatorActivity) target;
        if (n == 0) {
            a.finish();
        } else {
            // The fields are rebuilt first so that calculate and the redraw both read the fresh
            // fields.
            a.buildParamFields();
            a.calculate();
            a.figureView.invalidate();
        }
    }
}
