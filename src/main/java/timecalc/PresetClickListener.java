package timecalc;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import functions.Callback;

/**
 * A preset chip of TimeCalculatorActivity (case 0): fills the hour and minute offsets (the text
 * watchers recompute the clock) and records the calculation in the history, newest first.
 */
public final class PresetClickListener implements Callback {
    private final TimeCalculatorActivity activity;
    private final int hours;
    private final int minutes;

    public PresetClickListener(TimeCalculatorActivity activity, int hours, int minutes, int n) {
        this.activity = activity;
        this.hours = hours;
        this.minutes = minutes;
    }

    @Override
    public Object invoke() {
        TimeCalculatorActivity a = activity;
        a.hoursEt.setText(String.valueOf(hours));
        a.minutesEt.setText(String.valueOf(minutes));
        a.calculateClock();
        String baseHour = a.baseHourEt.getText().toString();
        String baseMinute = a.baseMinuteEt.getText().toString();
        a.history.add(0, new HistoryItem(baseHour.isEmpty() ? "00" : baseHour, baseMinute.isEmpty() ? "00" : baseMinute,
                a.hoursEt.getText().toString(), a.minutesEt.getText().toString(), a.clockResult));
        while (a.history.size() > 10) {
            a.history.remove(a.history.size() - 1);
        }
        a.saveHistory();
        a.rebuildResults();
        return null;
    }
}
