package H5;

import android.view.View;

import X8.a_2;

/** Click dispatcher: 8 runs the function it holds (TodayFoodActivity's 换一种). */
public final class ButtonClickListener implements View.OnClickListener {
    private final int n;
    private final a_2 action;

    public ButtonClickListener(int n, a_2 action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 8) action.a();
    }
}
