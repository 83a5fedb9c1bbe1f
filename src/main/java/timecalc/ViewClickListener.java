/*
 * Performs one of four button actions on TimeCalculatorActivity, picked by n at construction; any
 * other n does nothing.
 */
package timecalc;

import android.view.View;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import java.time.LocalDateTime;
import java.util.Locale;

/** Clicks of TimeCalculatorActivity: 0 back, 1 reset, 2 clear the history, 3 use the current time. */
public final class ViewClickListener implements View.OnClickListener {
    private final TimeCalculatorActivity activity;
    private final int n;

    public ViewClickListener(TimeCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public void onClick(View v) {
        TimeCalculatorActivity a = activity;
        switch (n) {
            case 0:
                a.finish();
                break;
            case 1:
                // Reset empties the difference times and the clock, estimate and conversion
                // fields, clears the three result flags, then rebuilds once at the end.
                a.startTime = null;
                a.endTime = null;
                a.bindDateText(a.startTimeTv, null);
                a.bindDateText(a.endTimeTv, null);
                a.hasDiffResult = false;
                a.baseHourEt.setText("");
                a.baseMinuteEt.setText("");
                a.hoursEt.setText("");
                a.minutesEt.setText("");
                a.hasClockResult = false;
                a.estHourEt.setText("");
                a.estMinuteEt.setText("");
                a.estSecondEt.setText("");
                // The base time goes back to now rather than null, so the estimate section keeps a
                // base.
                a.baseTime = LocalDateTime.now();
                a.refreshBaseTime();
                // The conversion fields may not exist, so each group is checked before it is
                // cleared.
                if (a.convHourEt != null) {
                    a.convHourEt.setText("");
                    a.convMinuteEt.setText("");
                }
                if (a.convDecimalEt != null) {
                    a.convDecimalEt.setText("");
                }
                a.hasConvResult = false;
                a.rebuildResults();
                break;
            case 2:
                // Saving after clearing empties the stored history too.
                a.history.clear();
                a.saveHistory();
                a.rebuildResults();
                break;
            case 3:
                LocalDateTime now = LocalDateTime.now();
                // Two-digit ASCII digits, so 9:05 fills the fields with 09 and 05.
                a.baseHourEt.setText(String.format(Locale.US, "%02d", now.getHour()));
                a.baseMinuteEt.setText(String.format(Locale.US, "%02d", now.getMinute()));
                break;
        }
    }
}
