package listeners;

import com.dorvitra.master.ui.tools.premarketvaluation.PreMarketValuationActivity;
import com.dorvitra.master.ui.tools.scoreboard.ScoreboardActivity;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Dispatcher: 28 PreMarketValuationActivity tab picked → selectedTab, reload; as a click
 * listener, 18 runs the function it holds (MilestoneManageActivity's save), as do 16 and 17
 * (Base64ImageConverterActivity's filled and outlined buttons).
 */
public final class ButtonClickListener implements Function1, Function0, View.OnClickListener {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    public ButtonClickListener(Object target, int n) {
        this(n, target);
    }

    /** As a function, ScoreboardActivity's bottom bar: 0 undo, 1 history, 2 reset. */
    @Override
    public Object invoke() {
        ScoreboardActivity a = (ScoreboardActivity) target;
        if (n == 0) a.undo();
        else if (n == 1) ClickListener.showHistory(a);
        else if (n == 2) ClickListener.reset(a);
        return null;
    }

    @Override
    public void onClick(View v) {
        if (n == 18 || n == 16 || n == 17) ((Function0) target).invoke();
        else if (n == 14) ((functions.Callback) target).invoke(); // SpeedTestSettingsActivity's option rows
        else if (n == 9) ((functions.Callback) target).invoke(); // SomedayCreateActivity's buttons
    }

    @Override
    public Object invoke(Object value) {
        switch (n) {
            case 14: { // LicensePlateQueryActivity's input edited: new suggestions, the last result goes
                com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity p = (com.dorvitra.master.ui.tools.licenseplatequery.LicensePlateQueryActivity) target;
                p.plateInput = (String) value;
                p.hasQuery = false;
                p.updateSuggestions();
                p.refreshList();
                break;
            }
            case 28:
                PreMarketValuationActivity a = (PreMarketValuationActivity) target;
                a.setSelectedTab((Integer) value);
                a.reload(false);
                break;
        }
        return null;
    }
}
