/*
 * Recomputes the trade dialog's amount and profit preview after every edit by passing all its
 * views and the trade context to SimulatedStockActivity.updateAmountPreview. The class is not
 * final because PriceWatcher extends it to flag typed prices before delegating here.
 */
package stocks;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

/** The trade dialog's quantity (and, through PriceWatcher, price) watcher: updates the amount and profit preview. */
public class AmountWatcher implements TextWatcher {
    private final TextView amountView, profitView;
    private final SimulatedStockActivity act;
    private final boolean isSell;
    private final Holding holding;
    private final EditText quantityInput, priceInput;

    public AmountWatcher(TextView amountView, SimulatedStockActivity act, boolean isSell, Holding holding, TextView profitView,
            EditText quantityInput, EditText priceInput) {
        this.amountView = amountView;
        this.act = act;
        this.isSell = isSell;
        this.holding = holding;
        this.profitView = profitView;
        this.quantityInput = quantityInput;
        this.priceInput = priceInput;
    }

    /**
     * The two earlier callbacks are left empty; only the settled text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both inputs are read again on each change, so the edited text s itself is not used.
        SimulatedStockActivity.updateAmountPreview(amountView, act, isSell, holding, profitView, quantityInput, priceInput);
    }
}
