/*
 * Minus button for the trade dialog's quantity: it lowers the quantity by one lot and stops at
 * zero. For example, with a lot of 100, 300 becomes 200 and 50 becomes 0.
 */
package stocks;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

/** The quantity's minus button: one lot less, not below zero. */
public final class StepClickListener implements View.OnClickListener {
    private final int lotSize;
    private final EditText quantityInput;

    public StepClickListener(int lotSize, EditText quantityInput) {
        this.lotSize = lotSize;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        quantityInput.setText(String.valueOf(Math.max(0, SimulatedStockActivity.readQuantity(quantityInput) - lotSize)));
        // Moves the cursor to the end of the new text.
        quantityInput.setSelection(quantityInput.getText().length());
    }
}
