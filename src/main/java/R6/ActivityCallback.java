/*
 * Receives values from PriceCalculatorActivity while its layout is built and when a mode tab is
 * picked, chosen by n. Cases 0 to 4 store each created input in the field recomputePrice reads.
 * Case 5 takes the selected tab index, sets the mode and recomputes.
 */
package R6;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.price.PriceCalculatorActivity;

import R2.SearchTextWatcher;
import functions.Consumer;

/** PriceCalculatorActivity callback: 0..4 keep the gross/tare/net/price/rate fields, 5 picks the mode tab. */
public final class ActivityCallback implements Consumer {
    private final Object target;
    private final int n;

    public ActivityCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public Object accept(Object value) {
        PriceCalculatorActivity a = (PriceCalculatorActivity) target;
        switch (n) {
            case 0: a.grossWeightInput = (EditText) value; break;
            case 1: a.tareWeightInput = (EditText) value; break;
            case 2: a.netWeightInput = (EditText) value; break;
            case 3: a.priceInput = (EditText) value; break;
            case 4: a.rateInput = (EditText) value; break;
            // Needs priceInput already set by case 3, because the label is the first child of its
            // parent row.
            case 5:
                // Tab 0 is purchase mode; any other index is selling mode.
                a.isPurchase = ((Integer) value) == 0;
                // The price row's label names the side that is entered.
                ((TextView) ((ViewGroup) a.priceInput.getParent()).getChildAt(0)).setText(a.isPurchase ? "进货价" : "售价");
                // Recomputes at once so the results follow the new mode's formula without waiting
                // for a text change.
                SearchTextWatcher.recomputePrice(a);
                break;
        }
        return null;
    }
}
