package layoutkit;

import com.dorvitra.master.ui.tools.timezonecalculator.TimeZoneCalculatorActivity;

/** Repeating task: 19 TimeZoneCalculatorActivity's clocks, refreshed every second. */
public final class LayoutUpdateTask implements Runnable {
    private final int n;
    private final Object target;

    public LayoutUpdateTask(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void run() {
        switch (n) {
            case 19: {
                TimeZoneCalculatorActivity a = (TimeZoneCalculatorActivity) target;
                double offA = a.cities.get(a.cityAIndex).offset;
                double offB = a.cities.get(a.cityBIndex).offset;
                a.cityATimeTv.setText(TimeZoneCalculatorActivity.formatTimeAtOffset(offA));
                a.cityATimeSubTv.setText(TimeZoneCalculatorActivity.formatDateAtOffset(offA));
                a.cityBTimeTv.setText(TimeZoneCalculatorActivity.formatTimeAtOffset(offB));
                a.cityBTimeSubTv.setText(TimeZoneCalculatorActivity.formatDateAtOffset(offB));
                a.handler.postDelayed(this, 1000);
                break;
            }
        }
    }
}
