/*
 * Handles two buttons of the steps converter screen, chosen by n: 0 closes the screen, and any
 * other value clears the three inputs, resets the gender and pace choices and recalculates.
 */
package stepitems;

import android.view.View;

import com.dorvitra.master.ui.tools.steps.StepsConverterActivity;

/** StepsConverterActivity clicks: 0 back, 1 reset the fields and choices. */
public final class ButtonClickListener implements View.OnClickListener {
    private final StepsConverterActivity target;
    private final int n;

    public ButtonClickListener(StepsConverterActivity target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            target.finish();
            return;
        }
        target.stepsEditText.setText("");
        target.weightEditText.setText("");
        target.heightEditText.setText("");
        target.gender = 0;
        target.paceIndex = 1;
        // Recalculates after the reset so the shown results match the cleared fields.
        target.calculate(true);
    }
}
