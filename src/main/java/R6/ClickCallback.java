/*
 * Handles PriceCalculatorActivity's two buttons: case 0 closes the screen, and any other value
 * clears all five inputs.
 */
package R6;

import android.view.View;

import com.dorvitra.master.ui.tools.price.PriceCalculatorActivity;

/** PriceCalculatorActivity clicks: 0 back, 1 reset every input. */
public final class ClickCallback implements View.OnClickListener {
    private final Object target;
    private final int n;

    public ClickCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        PriceCalculatorActivity a = (PriceCalculatorActivity) target;
        if (n == 0) {
            a.finish();
        } else {
            // All five inputs must already exist; clearing goes through setText, so any text
            // watchers on them run for each field.
            a.grossWeightInput.setText("");
            a.tareWeightInput.setText("");
            a.netWeightInput.setText("");
            a.priceInput.setText("");
            a.rateInput.setText("");
        }
    }
}
