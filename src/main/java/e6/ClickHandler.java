package e6;

import android.view.View;

import functions.Callback;

/** A click that runs a Callback (case 26: ImageFocusCutoutActivity's mode buttons; 19: EngFeeCalcActivity's copy button). */
public final class ClickHandler implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ClickHandler(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (n) {
            case 19:
            case 26:
                ((Callback) target).invoke();
                break;
        }
    }
}
