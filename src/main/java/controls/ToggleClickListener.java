/*
 * Raises a stock-order quantity field by one lot per click. A sell order with a known holding is
 * capped at the shares held.
 */
package controls;

import android.view.View;
import android.widget.EditText;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import stocks.Holding;

/** SimulatedStockActivity's quantity plus button: one lot more; a sale stops at the shares held. */
public final class ToggleClickListener implements View.OnClickListener {
    private final int lotSize;
    private final boolean isSell;
    private final Holding holding;
    private final EditText quantityInput;

    public ToggleClickListener(int lotSize, boolean isSell, Holding holding, SimulatedStockActivity act, EditText quantityInput) {
        this.lotSize = lotSize;
        this.isSell = isSell;
        this.holding = holding;
        this.quantityInput = quantityInput;
    }

    @Override
    public void onClick(View v) {
        // The new quantity is whatever readQuantity parses from the field, plus lotSize.
        int quantity = SimulatedStockActivity.readQuantity(quantityInput) + lotSize;
        // The cap applies only to sells with a holding. For example, lot 100, field 250 and 300
        // shares held gives 350, capped to 300. Buys get no upper bound here.
        if (isSell && holding != null) quantity = Math.min(quantity, holding.shares);
        quantityInput.setText(String.valueOf(quantity));
        // Moves the cursor after the new text, so further typing appends to the number.
        quantityInput.setSelection(quantityInput.getText().length());
    }
}
