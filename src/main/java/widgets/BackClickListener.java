package widgets;

import android.view.View;

import functions.Callback;

/** Click dispatcher: 24 runs the Callback it was given (TimeCalculatorActivity preset chips); 23 closes the screen. */
public final class BackClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public BackClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 24:
                ((Callback) target).invoke();
                break;
            case 23:
                ((android.app.Activity) target).finish();
                break;
        }
    }
}
