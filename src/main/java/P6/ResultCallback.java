package P6;

import android.view.View;
import android.view.WindowInsets;

import com.dorvitra.master.ui.tools.repaymentplan.RepaymentPlanActivity;

/** Dispatcher (window insets): 12 RepaymentPlanActivity → bottomInset from the system bars, page rebuilt when it changed;
 * 22 DrinkingDiceActivity → its header below the status bar. As a result listener: 0 PrankVoiceActivity's
 * recordLauncher, which the screen never launches, so it has nothing to do. */
public final class ResultCallback implements View.OnApplyWindowInsetsListener, e.ResultListener {
    private final Object target;
    private final int n;

    public ResultCallback(Object target, int n) {
        this.target = target;
        this.n = n;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        switch (n) {
            case 12: {
                RepaymentPlanActivity act = (RepaymentPlanActivity) target;
                int bottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom;
                if (bottom != act.getBottomInset()) {
                    act.setBottomInset(bottom);
                    act.buildRoot();
                }
                break;
            }
            case 22: {
                com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity act = (com.dorvitra.master.ui.tools.drinkingdice.DrinkingDiceActivity) target;
                act.header.setPadding(0, insets.getInsets(WindowInsets.Type.systemBars()).top, 0, 0);
                break;
            }
        }
        return insets;
    }

    @Override
    public void onResult(Object result) {
    }
}
