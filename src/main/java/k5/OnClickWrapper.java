package k5;

import android.view.View;

import functions.Callback;

/** A click that runs a block: 7 ImageRoundedCornersActivity's preset chips. */
public final class OnClickWrapper implements View.OnClickListener {
    private final int n;
    private final Callback action;

    public OnClickWrapper(int n, Callback action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 7) action.invoke();
    }
}
