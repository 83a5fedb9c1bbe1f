package stocks;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import kotlin.jvm.internal.Ref;

/** The trade dialog's price watcher: a typed price (not one set by a date chip) stays when other dates are picked. */
public final class PriceWatcher extends AmountWatcher {
    private final Ref.BooleanRef suppressWatcher, priceEdited;

    public PriceWatcher(Ref.BooleanRef suppressWatcher, Ref.BooleanRef priceEdited, TextView amountView, SimulatedStockActivity act, boolean isSell,
            Holding holding, TextView profitView, EditText quantityInput, EditText priceInput) {
        super(amountView, act, isSell, holding, profitView, quantityInput, priceInput);
        this.suppressWatcher = suppressWatcher;
        this.priceEdited = priceEdited;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!suppressWatcher.element) priceEdited.element = true;
        super.afterTextChanged(s);
    }
}
