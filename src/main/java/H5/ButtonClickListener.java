package H5;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Click dispatcher: 8 runs the function it holds (TodayFoodActivity's 换一种). */
public final class ButtonClickListener implements View.OnClickListener {
    private final int n;
    private final Function0 action;

    public ButtonClickListener(int n, Function0 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 8) action.invoke();
    }
}
