package clicks;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher running a function: case 29 is a KinshipCalculatorActivity button. */
public final class ClickWrapper implements View.OnClickListener {
    private final int n;
    private final Function0 action;

    public ClickWrapper(int n, Function0 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 29) {
            action.invoke();
        }
    }
}
