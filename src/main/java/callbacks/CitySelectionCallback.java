package callbacks;

import android.app.Dialog;

import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;

/** The city picker's choice: sets city A (slot 0) or B, rebuilds the page and closes the picker. */
public final class CitySelectionCallback {
    private final TimeZoneCalculatorActivity activity;
    private final Dialog dialog;

    public CitySelectionCallback(TimeZoneCalculatorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onCitySelected(int slot, int index) {
        if (slot == 0) activity.cityAIndex = index;
        else activity.cityBIndex = index;
        refresh(activity);
        dialog.dismiss();
    }

    /** Rebuilds the cards for the current pair and restarts the clock ticker so the new clocks show at once. */
    public static void refresh(TimeZoneCalculatorActivity activity) {
        activity.buildContent();
        activity.updateCityViews();
        activity.handler.removeCallbacks(activity.tickRunnable);
        activity.handler.post(activity.tickRunnable);
    }
}
