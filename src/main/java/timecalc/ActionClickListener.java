/*
 * Dispatches one of thirteen time-calculator callbacks by n, and each one calls into the activity.
 * Most of them just recompute a result. Values outside 0 to 12 do nothing.
 */
package timecalc;

import com.dorvitra.master.ui.tools.time.TimeCalculatorActivity;

import dialogs.DialogUtils;
import functions.Callback;

import java.util.Locale;

/**
 * Callbacks of TimeCalculatorActivity: 0 base-time picker, 1-3 estimate inputs, 4-7 mode tabs,
 * 8/9 conversion inputs, 10/11 start/end pickers, 12 clock inputs.
 */
public final class ActionClickListener implements Callback {
    private final TimeCalculatorActivity activity;
    private final int n;

    public ActionClickListener(TimeCalculatorActivity activity, int n) {
        this.activity = activity;
        this.n = n;
    }

    @Override
    public Object invoke() {
        TimeCalculatorActivity a = activity;
        switch (n) {
            case 0:
                // Opens the picker preset to baseTime as zero-padded yyyy-MM-dd and HH:mm, and the
                // chosen value comes back through DatePickedCallback.
                DialogUtils.showDateTimePicker(a, null, "选择基准时间", String.format(Locale.US, "%04d-%02d-%02d", a.baseTime.getYear(), a.baseTime.getMonthValue(), a.baseTime.getDayOfMonth()), 0, null, String.format(Locale.US, "%02d:%02d", a.baseTime.getHour(), a.baseTime.getMinute()), null, false, new DatePickedCallback(a, false, 1), 31474);
                break;
            case 1:
            case 2:
            case 3:
                a.updateAddResult();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // Tabs 4, 6 and 7 each set exactly one flag, and tab 5 clears all three.
                a.isDiffMode = n == 4;
                a.isEstimateMode = n == 6;
                a.isConvertMode = n == 7;
                a.updateCardVisibility();
                if (n == 6) {
                    // Only the estimate tab refreshes the base time, and it does so after the
                    // cards are updated.
                    a.refreshBaseTime();
                }
                break;
            case 8:
            case 9:
                a.updateConversion();
                break;
            case 10:
            case 11:
                // Passes true for 10 (the start picker) and false for 11 (the end picker).
                a.showDatePicker(n == 10);
                break;
            case 12:
                a.calculateClock();
                break;
        }
        return null;
    }
}
