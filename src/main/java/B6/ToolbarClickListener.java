/*
 * Handles the percentage calculator's toolbar: n 0 closes the screen, n 1 clears every input and
 * the result state and rebuilds; other values do nothing.
 */
package B6;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.percentage.PercentageCalculatorActivity;

/** Toolbar click dispatcher of PercentageCalculatorActivity: 0 back, 1 reset. */
public final class ToolbarClickListener implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ToolbarClickListener(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PercentageCalculatorActivity activity = (PercentageCalculatorActivity) target;
        if (n == 0) {
            activity.finish();
        } else if (n == 1) {
            // Every value in inputViews is cast to EditText, so each one must be an EditText.
            for (Object input : activity.inputViews.values()) {
                ((EditText) input).setText("");
            }
            activity.showResult = false;
            activity.resultText = "";
            activity.resultHint = "";
            activity.noteText = "";
            // The rebuild comes last so it sees showResult false and the emptied texts.
            activity.buildContent();
        }
    }
}
