/*
 * Handles TimeZoneCalculatorActivity's top-bar buttons: n 0 closes the screen, and any other n
 * swaps the two chosen cities.
 */
package timezone;

import android.view.View;

import callbacks.CitySelectionCallback;

import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;

/** TimeZoneCalculatorActivity's top bar: 0 back, 1 swaps city A and city B. */
public final class ActionClickListener implements View.OnClickListener {
    private final TimeZoneCalculatorActivity activity;
    private final int n;

    public ActionClickListener(TimeZoneCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        if (n == 0) {
            activity.finish();
            return;
        }
        int a = activity.cityAIndex;
        activity.cityAIndex = activity.cityBIndex;
        activity.cityBIndex = a;
        // After the indexes are swapped through a temporary, refresh redraws both slots from the
        // new values.
        CitySelectionCallback.refresh(activity);
    }
}
