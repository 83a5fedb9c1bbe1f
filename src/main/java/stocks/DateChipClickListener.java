/*
 * Click handler for one date chip in the trade dialog. It passes its date and everything the
 * dialog's date selection needs to SimulatedStockActivity.selectDate unchanged. That includes the
 * shared Ref holders for the selected date, the price-edited flag and the watcher-suppression
 * flag.
 */
package stocks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvitra.master.ui.tools.simulatedstock.SimulatedStockActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Ref;

/** A date chip of the trade dialog: selects its date (and that day's close as price). */
public final class DateChipClickListener implements View.OnClickListener {
    private final int accentColor;
    /**
     * These Ref holders are shared with the dialog and the price watcher, so changes made through
     * selectDate are visible to both.
     */
    private final Ref.BooleanRef priceEdited, suppressWatcher;
    private final Ref.ObjectRef selectedDate;
    private final EditText priceInput, quantityInput;
    private final TextView amountView, profitView;
    private final SimulatedStockActivity act;
    private final String date;
    private final ArrayList dateChips;
    /**
     * The chip list and the date map are the dialog's own instances rather than copies, so
     * selectDate acts on the dialog's state.
     */
    private final LinkedHashMap closeByDate;
    private final Holding holding;
    private final boolean isSell;

    public DateChipClickListener(int accentColor, Ref.BooleanRef priceEdited, Ref.BooleanRef suppressWatcher, Ref.ObjectRef selectedDate, EditText priceInput,
            EditText quantityInput, TextView amountView, TextView profitView, SimulatedStockActivity act, String date,
            ArrayList dateChips, LinkedHashMap closeByDate, Holding holding, boolean isSell) {
        this.accentColor = accentColor;
        this.priceEdited = priceEdited;
        this.suppressWatcher = suppressWatcher;
        this.selectedDate = selectedDate;
        this.priceInput = priceInput;
        this.quantityInput = quantityInput;
        this.amountView = amountView;
        this.profitView = profitView;
        this.act = act;
        this.date = date;
        this.dateChips = dateChips;
        this.closeByDate = closeByDate;
        this.holding = holding;
        this.isSell = isSell;
    }

    @Override
    public void onClick(View v) {
        SimulatedStockActivity.selectDate(accentColor, priceEdited, suppressWatcher, selectedDate, priceInput, quantityInput,
                amountView, profitView, act, date, dateChips, closeByDate, holding, isSell);
    }
}
