package layouts;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 28 and 29 run their action (TicTacToeActivity's buttons and empty seat). */
public final class ButtonClickListener implements View.OnClickListener {
    private final int n;
    private final Object target;

    public ButtonClickListener(int n, Object target) {
        this.n = n;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (n == 28 || n == 29) ((Function0) target).invoke();
    }
}
