package G2;

import android.view.View;

import functions.Callback;

/** Click dispatcher running a callback: case 27 is a GroupManageActivity card action. */
public final class ClickWrapper implements View.OnClickListener {
    private final int n;
    private final Callback action;

    public ClickWrapper(int n, Callback action) {
        this.n = n;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (n == 27) action.invoke();
    }
}
