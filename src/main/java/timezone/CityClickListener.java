package timezone;

import android.view.View;

import callbacks.CitySelectionCallback;

import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;

/** A row of the city picker: hands its city index for the slot to the picker's callback. */
public final class CityClickListener implements View.OnClickListener {
    private final CitySelectionCallback callback;
    private final int slot;
    private final int index;

    public CityClickListener(CitySelectionCallback callback, int slot, TimeZoneCalculatorActivity activity, int index) {
        this.callback = callback;
        this.slot = slot;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onCitySelected(slot, index);
    }
}
