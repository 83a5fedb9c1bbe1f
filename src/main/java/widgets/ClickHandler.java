/*
 * Restores a TimeCalculatorActivity history entry into the calculator's four input fields when its
 * row is tapped.
 */
package widgets;

import android.view.View;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import timecalc.HistoryItem;

/** Click dispatcher: 26 TimeCalculatorActivity history row → restore its inputs. */
public final class ClickHandler implements View.OnClickListener {
    private final Object target;
    private final int n;
    private final Object item;

    public ClickHandler(Object target, int n, Object item) {
        this.target = target;
        this.n = n;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only case 26 does anything; any other n ignores the click.
        switch (n) {
            case 26:
                TimeCalculatorActivity a = (TimeCalculatorActivity) target;
                HistoryItem h = (HistoryItem) item;
                // Copies the base time and the amount to add from the history item; it does not
                // compute anything here.
                a.baseHourEt.setText(h.baseHour);
                a.baseMinuteEt.setText(h.baseMinute);
                a.hoursEt.setText(h.hourInput);
                a.minutesEt.setText(h.minuteInput);
                break;
        }
    }
}
