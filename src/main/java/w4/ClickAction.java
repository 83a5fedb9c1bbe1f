package w4;

import android.view.View;

import X8.a_2;

/** 16: FuturesPriceQueryActivity's "重新加载" button runs its retry. */
public final class ClickAction implements View.OnClickListener {
    private final a_2 action;

    public ClickAction(int n, a_2 action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.a();
    }
}
